/*
 * Scene2D actor for forbidden-zone lines: for each configured line it makes a static Box2D edge
 * wall that blocks one team's players, and it draws every line as a coloured thick segment. A line
 * whose allowFor is "red" masks BLUE_PLAYER fixtures, and any other value masks RED_PLAYER
 * fixtures. Drawing pauses the stage batch so that its own ShapeRenderer can draw.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.stadium.ForbiddenLine;
import com.belrevan.ball.stadium.PlayerForbiddenZoneLine;
import com.belrevan.ball.ui.constant.CollideBits;

import java.util.ArrayList;
import java.util.List;

public class BorderLineActor extends Actor {

    private World mWorld;
    private ShapeRenderer mShapeRenderer;
    private List<Body> mBorderList;
    PlayerForbiddenZoneLine mZoneSettings;

    public BorderLineActor(World world, PlayerForbiddenZoneLine zoneSettings) {
        super();

        mWorld = world;
        mZoneSettings = zoneSettings;
        mShapeRenderer = new ShapeRenderer();
        mBorderList = new ArrayList<>(mZoneSettings.getForbiddenLine().size());

        for (ForbiddenLine fl : mZoneSettings.getForbiddenLine()) {
            // Only the exact string "red" picks RED; every other value, other spellings included,
            // becomes BLUE.
            Team type;
            if (fl.getAllowFor().equals("red"))
                type = Team.RED;
            else
                type = Team.BLUE;
            Body b = createWall(fl.getX1(), fl.getY1(), fl.getX2(), fl.getY2(), type);
            mBorderList.add(b);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended before the ShapeRenderer draws and begun again afterwards, because
        // the two cannot both be drawing at once.
        batch.end();
        // Using the batch's matrix keeps the lines in the same world coordinates as the walls.
        mShapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        for (ForbiddenLine fl : mZoneSettings.getForbiddenLine()) {
            mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // The style string is parsed as a colour on every draw, so a new Color is made for
            // each line each frame.
            mShapeRenderer.setColor(new Color(Color.valueOf(fl.getStyle())));
            mShapeRenderer.rectLine(fl.getX1(), fl.getY1(), fl.getX2(), fl.getY2(), mZoneSettings.getLineWidth());
            mShapeRenderer.end();
        }
        batch.begin();
    }

    /**
     * Releases the shape renderer; the stage calls it when it is disposed.
     */
    public void dispose() {
        mShapeRenderer.dispose();
    }

    private Body createWall(float x1, float y1, float x2, float y2, Team type) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        bd.allowSleep = true;
        bd.awake = false;

        Body b = mWorld.createBody(bd);

        EdgeShape ps = new EdgeShape();
        ps.set(x1, y1, x2, y2);

        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.density = 0;
        fd.friction = 0;
        fd.restitution = -1;

        // A line allowed for red is filed as a BLUE_FORBIDDEN_LINE that masks only BLUE_PLAYER
        // fixtures, so red players pass through it.
        if (type == Team.RED) {
            fd.filter.categoryBits = CollideBits.BLUE_FORBIDDEN_LINE;
            fd.filter.maskBits = CollideBits.BLUE_PLAYER;
        } else {
            fd.filter.categoryBits = CollideBits.RED_FORBIDDEN_LINE;
            fd.filter.maskBits = CollideBits.RED_PLAYER;
        }

        b.createFixture(fd);
        ps.dispose();
        // User data points to this actor for any code that holds the wall body.
        b.setUserData(this);

        return b;
    }
}
