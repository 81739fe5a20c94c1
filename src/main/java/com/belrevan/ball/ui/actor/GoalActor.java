/*
 * Builds and draws one goal in a Box2D world from a goal line's two endpoints and its angle. The
 * constructor offsets those endpoints with getCoordinate to get the back corners. It then creates
 * three static edge walls that collide only with the ball, two static circular posts at the goal
 * mouth, and a sensor line one ball diameter inside the goal, tagged red or blue by team. draw
 * renders the walls as black thick lines from the same corner vectors, and the posts as textures
 * at their body positions. setPhysicsActive and setGoalLineEnabled switch bodies on and off by
 * posting work to the application thread.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.stadium.GoalLine;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.constant.CollideBits;
import com.belrevan.ball.ui.utility.UI;

public class GoalActor extends Actor {

	private StadiumSettings mStadiumSettings;

	/**
	 * Read from the goal depth setting; it is how far the side walls run back from each goal line
	 * end to the back wall.
	 */
	private float GOAL_WIDTH;

	private float POST_RADIUS;

	private float LINE_SIZE;

	private GoalLine mGoalLine;

	private World mWorld;

	private ShapeRenderer mShapeRenderer;

	private Box2DDebugRenderer mDebugRenderer;

	private Texture mPostTexture;

	/**
	 * True when the goal line's team is 1; it picks the red or blue category and user data for the
	 * goal line sensor.
	 */
	private boolean isLeftGoal;

	/**
	 * Back corners of the goal, computed once in the constructor and reused by draw, so the drawn
	 * walls match the physics edges.
	 */
	Vector2 topBodyVect;
	Vector2 bottomBodyVect;

	private Body mTopWallBody;
	private Body mBackWallBody;
	private Body mBottomWallBody;

	private Body mTopPostBody;
	private Body mBottomPostBody;

	private Body mGoalLineBody;

	/**
	 * Set at once by setPhysicsActive, while the body changes it requests happen later on the
	 * application thread; setGoalLineEnabled reads it to decide whether to act.
	 */
	private boolean isPhysicsActive = true;

	public GoalActor(World world, GoalLine goalLine, final StadiumSettings stadiumSettings) {
		mStadiumSettings = stadiumSettings;
		GOAL_WIDTH = mStadiumSettings.getGoalProperty().getGoalSettings().getGoalDept();
		POST_RADIUS = mStadiumSettings.getGoalProperty().getGoalSettings().getPostRadius();
		LINE_SIZE = mStadiumSettings.getGoalProperty().getGoalSettings().getLineSize();

		mGoalLine = goalLine;
		mWorld = world;
		mShapeRenderer = new ShapeRenderer();
		mDebugRenderer = new Box2DDebugRenderer();
		// Ball diameter, used as the offset of the goal line sensor behind the goal mouth.
		float ballSize2x = 2 * mStadiumSettings.getBallProperty().getRadius();
		mPostTexture = UI.getTexture(mGoalLine.getStyle());
		isLeftGoal = goalLine.getTeam() == 1;

		// goal walls ---------------------------------------------------------
		topBodyVect = getCoordinate(GOAL_WIDTH, goalLine.getDegree(), mGoalLine.getX1(), mGoalLine.getY1());
		bottomBodyVect = getCoordinate(GOAL_WIDTH, goalLine.getDegree(), mGoalLine.getX2(), mGoalLine.getY2());

		mTopWallBody = createWall(mGoalLine.getX1(), mGoalLine.getY1(), topBodyVect.x, topBodyVect.y);
		mBackWallBody = createWall(topBodyVect.x, topBodyVect.y, bottomBodyVect.x, bottomBodyVect.y);
		mBottomWallBody = createWall(mGoalLine.getX2(), mGoalLine.getY2(), bottomBodyVect.x, bottomBodyVect.y);

		// goal posts ---------------------------------------------------------
		Vector2 postPosTop = getCoordinate(-(LINE_SIZE / 2), goalLine.getDegree(), mGoalLine.getX1(), mGoalLine.getY1());
		Vector2 postPosBottom = getCoordinate(-(LINE_SIZE / 2), goalLine.getDegree(), mGoalLine.getX2(), mGoalLine.getY2());
		mTopPostBody = createPostBody(postPosTop.x, postPosTop.y);
		mBottomPostBody = createPostBody(postPosBottom.x, postPosBottom.y);

		// goal line ----------------------------------------------------------
		Vector2 lineStart = getCoordinate(ballSize2x, goalLine.getDegree(), mGoalLine.getX1(), mGoalLine.getY1());
		Vector2 lineEnd = getCoordinate(ballSize2x, goalLine.getDegree(), mGoalLine.getX2(), mGoalLine.getY2());
		mGoalLineBody = createGoalLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// ShapeRenderer and Batch cannot draw at the same time, so the batch is ended before the
		// shapes and begun again at the end, leaving it in the begun state the caller expects.
		batch.end();
		mShapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		mShapeRenderer.setColor(new Color(Color.valueOf("000000")));

		// goal walls ---------------------------------------------------------
		mShapeRenderer.rectLine(mGoalLine.getX1(), mGoalLine.getY1(), topBodyVect.x, topBodyVect.y, LINE_SIZE);
		mShapeRenderer.rectLine(topBodyVect.x, topBodyVect.y, bottomBodyVect.x, bottomBodyVect.y, LINE_SIZE);
		mShapeRenderer.rectLine(mGoalLine.getX2(), mGoalLine.getY2(), bottomBodyVect.x, bottomBodyVect.y, LINE_SIZE);

		// goal posts ---------------------------------------------------------
		mShapeRenderer.end();
		batch.begin();
		// Each post is drawn centered on its body position as a square of side 2 * POST_RADIUS,
		// matching the circle fixture.
		batch.draw(mPostTexture, mTopPostBody.getPosition().x - POST_RADIUS, mTopPostBody.getPosition().y - POST_RADIUS, POST_RADIUS * 2, POST_RADIUS * 2);
		batch.end();
		batch.begin();
		batch.draw(mPostTexture, mBottomPostBody.getPosition().x - POST_RADIUS, mBottomPostBody.getPosition().y - POST_RADIUS, POST_RADIUS * 2, POST_RADIUS * 2);
		batch.end();
		batch.begin();
	}

	/**
	 * Releases the renderers; the stage calls it when it is disposed.
	 */
	public void dispose() {
		mShapeRenderer.dispose();
		mDebugRenderer.dispose();
	}

	/**
	 * Body activation is posted with postRunnable, so it runs on the application thread after this
	 * call returns rather than touching the world right away.
	 */
	public void setPhysicsActive(final boolean flag) {
		this.isPhysicsActive = flag;
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				mBackWallBody.setActive(flag);
				mBottomWallBody.setActive(flag);
				mTopWallBody.setActive(flag);
				mTopPostBody.setActive(flag);
				mBottomPostBody.setActive(flag);
				mGoalLineBody.setActive(flag);
			}
		});
	}

	public void setGoalLineEnabled(final boolean enabled) {
		// While physics is off, the request is dropped, so the goal line cannot be switched back
		// on ahead of the other goal bodies.
		if (isPhysicsActive) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					mGoalLineBody.setActive(enabled);
				}
			});
		}

	}

	private Body createPostBody(float x, float y) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.fixedRotation = true; // rotation not required
		bd.allowSleep = true;
		bd.awake = false;
		bd.position.set(x, y);

		CircleShape cs = new CircleShape();
		cs.setRadius(POST_RADIUS);
		Body b = mWorld.createBody(bd);

		FixtureDef fd = new FixtureDef();
		fd.shape = cs;
		fd.filter.categoryBits = CollideBits.GOAL_POST;
		fd.filter.maskBits = 0x000F;

		b.createFixture(fd);
		// createFixture copies the shape, so the native shape can be disposed right after.
		cs.dispose();
		// The empty marker class lets code that reads body user data tell a post apart from a
		// wall, whose user data is this actor.
		b.setUserData(new GoalPostUserData());

		return b;
	}

	private Body createWall(float x1, float y1, float x2, float y2) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.allowSleep = true;
		bd.awake = false;

		Body b = mWorld.createBody(bd);

		EdgeShape ps = new EdgeShape();
		ps.set(x1, y1, x2, y2);

		FixtureDef fd = new FixtureDef();
		fd.shape = ps;
		fd.density = 0f;
		fd.friction = 0f;
		fd.restitution = -1f;

		fd.filter.categoryBits = CollideBits.BALL_AREA_WALL;
		// Walls collide only with the BALL category, so other bodies pass through them.
		fd.filter.maskBits = CollideBits.BALL;

		b.createFixture(fd);
		ps.dispose();
		b.setUserData(this);

		return b;
	}

	private Body createGoalLine(float x1, float y1, float x2, float y2) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.allowSleep = true;
		bd.awake = false;

		Body b = mWorld.createBody(bd);

		EdgeShape ps = new EdgeShape();
		ps.set(x1, y1, x2, y2);

		FixtureDef fd = new FixtureDef();
		fd.shape = ps;
		fd.density = 0f;
		fd.friction = 0f;
		fd.restitution = -1f;
		// As a sensor, the goal line reports contacts with the ball but does not push it back.
		fd.isSensor = true;

		// the left goal uses the red line category, the right one the blue
		if (isLeftGoal) {
			fd.filter.categoryBits = CollideBits.RED_GOAL_LINE;
		} else {
			fd.filter.categoryBits = CollideBits.BLUE_GOAL_LINE;
		}
		fd.filter.maskBits = CollideBits.BALL;

		b.createFixture(fd);
		ps.dispose();
		if (isLeftGoal) {
			b.setUserData(new RedGoalLineUserData());
		} else {
			b.setUserData(new BlueGoalLineUserData());
		}

		return b;
	}

	/**
	 * Offsets a point by distance along angle as |cos(angle)*distance - pointX| and
	 * |sin(angle)*distance - pointY|. With angle 0, distance 30 and point (100, 50), the cos term
	 * gives |30 - 100| = 70 and the sin term |0 - 50| = 50, so the point moves 30 units toward
	 * smaller x; at angle 180 it moves toward larger x. The abs equals point minus offset only
	 * while each point coordinate exceeds its offset term.
	 */
	public Vector2 getCoordinate(float distance, float angle, float pointX, float pointY) {
		float valueCos = (float) (Math.cos(toRadians(angle)) * distance);
		float valueSin = (float) (Math.sin(toRadians(angle)) * distance);
		float x = Math.abs(valueCos - pointX);
		float y = Math.abs(valueSin - pointY);
		return new Vector2(x, y);
	}

	private float toRadians(float degrees) {
		return MathUtils.degreesToRadians * degrees;
	}

	/**
	 * Empty marker types stored as body user data; the class alone identifies the kind of body.
	 */
	public static class GoalPostUserData {
	}

	public static class RedGoalLineUserData {
	}

	public static class BlueGoalLineUserData {
	}
}
