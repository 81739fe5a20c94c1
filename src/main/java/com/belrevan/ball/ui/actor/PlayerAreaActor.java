/*
 * Builds the rectangular playing area, which runs from the origin to the width and height taken
 * from the stadium settings. It draws the area as one filled rectangle and encloses it with four
 * static edge bodies in the Box2D world. Drawing pauses the stage's sprite batch while the shape
 * renderer fills the rectangle.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.constant.CollideBits;

public class PlayerAreaActor extends Actor {
    /**
     * A colour string from the stadium style, parsed by Color.valueOf on every draw.
     */
    private String PLAYER_AREA_BG_COLOR;
    private Body mLeftWallBody;
    private Body mRightWallBody;
    private Body mBottomWallBody;
    private Body mTopWallBody;
    
    /**
     * This actor owns the renderer, so dispose must be called to release it.
     */
    private ShapeRenderer mShapeRenderer = new ShapeRenderer();
    private StadiumSettings mStadiumSettings;
    private float mWidth;
    private float mHeight;

    public PlayerAreaActor(World world, StadiumSettings stadiumSettings) {
        mStadiumSettings = stadiumSettings;
        PLAYER_AREA_BG_COLOR = mStadiumSettings.getPlayerAreaSettings().getStyle();
        mWidth = mStadiumSettings.getPlayerAreaSettings().getWidth();
        mHeight = mStadiumSettings.getPlayerAreaSettings().getHeight();

        mBottomWallBody = createWall(world, 0, 0, mWidth, 0);
        mTopWallBody = createWall(world, 0, mHeight , mWidth, mHeight);
        mLeftWallBody = createWall(world, 0, 0, 0, mHeight);
        mRightWallBody = createWall(world, mWidth, 0, mWidth, mHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite batch and the shape renderer cannot both be drawing at once. The batch is
        // ended here and begun again afterwards, so later actors still draw through it.
        batch.end();

        // Using the batch's projection keeps the rectangle in the same world units as the rest of
        // the stage.
        mShapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        mShapeRenderer.setColor(new Color(Color.valueOf(PLAYER_AREA_BG_COLOR)));
        mShapeRenderer.rect(0, 0, mWidth, mHeight);

        mShapeRenderer.end();

        batch.begin();
    }

    /**
     * Releases the shape renderer; the stage calls it when it is disposed.
     */
    public void dispose() {
        mShapeRenderer.dispose();
    }

    public void setPhysicsActive(final boolean flag) {
        // The walls are switched later on the application's main loop, not on the calling thread.
        // All four change together.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mBottomWallBody.setActive(flag);
                mTopWallBody.setActive(flag);
                mLeftWallBody.setActive(flag);
                mRightWallBody.setActive(flag);
            }
        });
    }

    private Body createWall(World world, float x1, float y1, float x2, float y2) {
        BodyDef bd = new BodyDef();
        // Static bodies never move, so the walls can start asleep.
        bd.type = BodyDef.BodyType.StaticBody;
        bd.allowSleep = true;
        bd.awake = false;

        Body b = world.createBody(bd);
        EdgeShape ps = new EdgeShape();
        ps.set(x1, y1, x2, y2);
        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.density = 0;
        // Box2D combines friction as the square root of the product of the two fixtures' values,
        // so zero friction here makes every contact with a wall frictionless. Restitution is
        // combined by taking the larger value, so the other body's restitution decides the bounce.
        fd.friction = 0;
        fd.restitution = 0;
        fd.filter.categoryBits = CollideBits.PLAYER_AREA_WALL;
        fd.filter.maskBits = 15;
        b.createFixture(fd);
        ps.dispose();

        return b;
    }
}
