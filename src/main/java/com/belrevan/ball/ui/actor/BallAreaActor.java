/*
 * Scene2D actor for the ball's playing area: it draws a grass texture over the area's rectangle
 * and builds one static Box2D edge wall for each configured line. The walls take their bounciness
 * from the stadium's ball restitution, and their collision filter lets them touch only fixtures
 * whose category includes CollideBits.BALL. Activation changes are queued to the application
 * thread.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.stadium.Line;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.constant.CollideBits;
import com.belrevan.ball.ui.utility.UI;

import java.util.ArrayList;
import java.util.List;

public class BallAreaActor extends Actor {
    private World mWorld;
    private float RESTITUTION = 1.0f;
    private float mLeftMargin;
    private float mTopMargin;
    private StadiumSettings mStadiumSettings;
    private Box2DDebugRenderer mDebugRenderer;
    private Texture mGrassTexture;
    private float mBallAreaWidth;
    private float mBallAreaHeight;
    private List<Body> mBodyList;

    public BallAreaActor(World world, StadiumSettings stadiumSettings) {
        super();
        mWorld = world;
        mStadiumSettings = stadiumSettings;
        mDebugRenderer = new Box2DDebugRenderer();
        // Must be set before the wall loop below, since createWall reads it; a ball restitution of
        // 0.3 gives walls 0.7.
        RESTITUTION = 1.0f - mStadiumSettings.getBallProperty().getRestitution();
        // Sized to the line count, because each line yields one body.
        mBodyList = new ArrayList<>(mStadiumSettings.getBallAreaSettings().getLine().size());

        mTopMargin = mStadiumSettings.getBallAreaSettings().getVerticalMargin();
        mLeftMargin = mStadiumSettings.getBallAreaSettings().getHorizontalMargin();
        mBallAreaWidth = mStadiumSettings.getBallAreaSettings().getWidth();
        mBallAreaHeight = mStadiumSettings.getBallAreaSettings().getHeight();
        mGrassTexture = UI.getTexture(mStadiumSettings.getBallAreaSettings().getStyle());
        for (Line l : mStadiumSettings.getBallAreaSettings().getLine()) {
            Body b = createWall(world, l.getX1(), l.getY1(), l.getX2(), l.getY2());
            mBodyList.add(b);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn at the configured margins and size, so the picture follows the settings rather
        // than the actor's own bounds.
        batch.draw(mGrassTexture,
                mLeftMargin,
                mTopMargin,
                mBallAreaWidth,
                mBallAreaHeight);
    }

    /**
     * Releases the debug renderer; the stage calls it when it is disposed.
     */
    public void dispose() {
        mDebugRenderer.dispose();
    }

    public void setPhysicsActive(final boolean flag) {
        // Queued with postRunnable so that all walls change together, later, on the application
        // thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                for (Body b : mBodyList)
                    b.setActive(flag);
            }
        });
    }

    private Body createWall(World world, float x1, float y1, float x2, float y2) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        bd.allowSleep = true;
        bd.awake = false;

        Body b = world.createBody(bd);

        EdgeShape ps = new EdgeShape();
        ps.set(x1, y1, x2, y2);

        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.density = 0;
        fd.friction = 0;
        fd.restitution = RESTITUTION;
        fd.filter.categoryBits = CollideBits.BALL_AREA_WALL;
        // Box2D lets two fixtures collide only when each mask includes the other's category, so
        // these walls stop only fixtures in the BALL category.
        fd.filter.maskBits = CollideBits.BALL;

        b.createFixture(fd);
        // The fixture keeps its own copy of the edge, so the shape can be freed here.
        ps.dispose();

        return b;
    }

    /**
     * Replaces Actor's stored height with the configured height, read again on each call.
     */
    @Override
    public float getHeight() {
        return mStadiumSettings.getBallAreaSettings().getHeight();
    }

    /**
     * Reads the vertical margin from the settings on each call; draw uses the same value as its y
     * origin.
     */
    public float getTopMargin() {
        return mStadiumSettings.getBallAreaSettings().getVerticalMargin();
    }
}
