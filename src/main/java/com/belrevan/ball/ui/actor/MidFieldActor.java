/*
 * Builds a switchable barrier across the middle of the field. Two thin walls run from the bottom
 * and top edges to the center circle, and each half of the circle is made of 30 thin box bodies.
 * All bodies are created inactive. activate turns on the lines and one half of the circle
 * according to the turn, and deactivate turns all of them off. Both run later on the application
 * thread and do nothing when the settings disable middle field physics. draw places the circle
 * texture over the field center.
 */
package com.belrevan.ball.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.utility.UI;

public class MidFieldActor extends Actor {

	private StadiumSettings mStadiumSettings;

	private float RADIUS;

	private float AREA_WIDTH;

	private float AREA_HEIGHT;

	private float LINE_WIDTH;

	private float LINE_HEIGHT;

	private Texture mTexture;

	/**
	 * Segments of the left half of the center circle, from 90 to 270 degrees, each a separate body
	 * so the halves can be toggled independently.
	 */
	private Body[] mLeftArcBodies;

	private Body[] mRightArcBodies;

	private Body mBottomLineBody;

	private Body mTopLineBody;

	/**
	 * Last turn stored by activate's runnable; setPhysicsActive(true) replays it, and it starts
	 * false.
	 */
	private boolean isLeftTurn;

	public MidFieldActor(World world, StadiumSettings stadiumSettings) {
		mStadiumSettings = stadiumSettings;
		RADIUS = mStadiumSettings.getMiddleFieldAreaSettings().getMiddleAreaRadius();
		AREA_WIDTH = mStadiumSettings.getPlayerAreaSettings().getWidth();
		AREA_HEIGHT = mStadiumSettings.getPlayerAreaSettings().getHeight();
		LINE_WIDTH = mStadiumSettings.getLineWidth();
		LINE_HEIGHT = (AREA_HEIGHT - (RADIUS * 2)) / 2;
		mTexture = UI.getTexture(mStadiumSettings.getMiddleFieldAreaSettings().getStyle());

		mLeftArcBodies = createArc(world, AREA_WIDTH / 2, AREA_HEIGHT / 2, RADIUS, RADIUS, 90, 270, 30);
		// Going from 90 to -90 sweeps clockwise through 0, giving the right half of the circle.
		mRightArcBodies = createArc(world, AREA_WIDTH / 2, AREA_HEIGHT / 2, RADIUS, RADIUS, 90, -90, 30);

		mBottomLineBody = createThinWall(world, AREA_WIDTH / 2, 0, AREA_WIDTH / 2, LINE_HEIGHT);
		mTopLineBody = createThinWall(world, AREA_WIDTH / 2, AREA_HEIGHT, AREA_WIDTH / 2, AREA_HEIGHT - LINE_HEIGHT);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The texture is a square of side 2 * RADIUS whose lower-left corner is one radius left of
		// and below the field center.
		batch.draw(mTexture, (AREA_WIDTH / 2) - RADIUS, (AREA_HEIGHT / 2) - RADIUS, RADIUS * 2, RADIUS * 2);
	}

	public void setPhysicsActive(boolean flag) {
		if (flag) {
			activate(isLeftTurn);
		} else {
			deactivate();
		}
	}

	/**
	 * Deferred with postRunnable. When the settings turn middle field physics off, the runnable
	 * returns before touching any body, so all bodies stay inactive as created and the turn is not
	 * stored.
	 */
	public void activate(final boolean isLeftTurn) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (mStadiumSettings.getMiddleFieldAreaSettings().getNeedMiddleFieldPhysic() == 0)
					return;

				MidFieldActor.this.isLeftTurn = isLeftTurn;
				mTopLineBody.setActive(true);
				mBottomLineBody.setActive(true);
				// Only one half of the circle is active. On the left turn, the right half joins
				// the lines to form a barrier from the bottom edge, around the right side of the
				// circle, to the top edge; otherwise the left half does.
				for (Body b : mLeftArcBodies) {
					b.setActive(!isLeftTurn);
				}

				for (Body b : mRightArcBodies) {
					b.setActive(isLeftTurn);
				}
			}
		});
	}

	public void deactivate() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (mStadiumSettings.getMiddleFieldAreaSettings().getNeedMiddleFieldPhysic() == 0)
					return;
				mTopLineBody.setActive(false);
				mBottomLineBody.setActive(false);
				for (Body b : mRightArcBodies) {
					b.setActive(false);
				}
				for (Body b : mLeftArcBodies) {
					b.setActive(false);
				}
			}
		});
	}

	/**
	 * Splits the arc into equal pieces: 180 degrees in 30 segments gives 6 degrees each. Each
	 * chord between consecutive points becomes its own thin wall body, stored at its index.
	 */
	private Body[] createArc(World world, float x, float y, float xRadius, float yRadius, float minDegrees, float maxDegrees, int segments) {
		Body bodies[] = new Body[segments];

		// Let's convert our angles to radians.
		float minAngle = toRadians(minDegrees);
		float maxAngle = toRadians(maxDegrees);

		// Calculate how large the angle is.
		float angleDiff = maxAngle - minAngle;

		for (int i = 0; i < segments; i++) {
			// Calculate the start and end angle.
			float angle1 = minAngle + (i * angleDiff) / segments;
			float angle2 = minAngle + ((i + 1) * angleDiff) / segments;

			// Multiply the sin and cos of the start angle by our radius and offset if necessary to get
			// the coordinates of our endpoint.
			float x1 = x + (float) Math.cos(angle1) * xRadius;
			float y1 = y + (float) Math.sin(angle1) * yRadius;
			float x2 = x + (float) Math.cos(angle2) * xRadius;
			float y2 = y + (float) Math.sin(angle2) * yRadius;

			// Create our thin wall.
			Body wall = createThinWall(world, x1, y1, x2, y2);
			bodies[i] = wall;
		}

		return bodies;
	}

	private float toRadians(float degrees) {
		return MathUtils.degreesToRadians * degrees;
	}

	/**
	 * Turns a segment into a box of full length mag and thickness 2 * LINE_WIDTH, centered on the
	 * segment midpoint. createWall recovers the half extents mag/2 and LINE_WIDTH and rotates the
	 * box by the segment angle; a line from (W/2, 0) to (W/2, 150) becomes a 75 by LINE_WIDTH
	 * half-extent box at (W/2, 75), turned 90 degrees.
	 */
	private Body createThinWall(World world, float x1, float y1, float x2, float y2) {
		// Calculate the center of the wall.
		float cx = (x1 + x2) / 2;
		float cy = (y1 + y2) / 2;

		// Calculate the rotation.
		float angle = (float) Math.atan2(y2 - y1, x2 - x1);

		// Find the length of our wall.
		float mag = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		return createWall(world, cx - mag / 2, cy - LINE_WIDTH, cx + mag / 2, cy + LINE_WIDTH, angle);
	}

	private Body createWall(World world, float x1, float y1, float x2, float y2, float angle) {
		// Calculate the center of the wall.
		float cx = (x1 + x2) / 2;
		float cy = (y1 + y2) / 2;

		// Calculate the local size of the wall.
		float hx = (x2 - x1) / 2;
		float hy = (y2 - y1) / 2;

		// Absolute values keep the half extents positive if the corners arrive in reverse order.
		if (hx < 0)
			hx *= -1;
		if (hy < 0)
			hy *= -1;

		// Create a shape for our wall.
		PolygonShape wallshape = new PolygonShape();
		// The box is centered on the body origin and rotated in local space, while the body itself
		// is placed at the center point.
		wallshape.setAsBox(hx, hy, new Vector2(0, 0), angle);

		// Create the fixture from the shape.
		FixtureDef fdef = new FixtureDef();
		fdef.shape = wallshape;

		// Create the body in inactive mode.
		BodyDef bd = new BodyDef();
		bd.position.set(cx, cy);
		// Bodies start inactive and only join the simulation when activate turns them on.
		bd.active = false;

		bd.allowSleep = false;
		bd.awake = true;

		Body wall = world.createBody(bd);
		wall.createFixture(fdef);
		wallshape.dispose();
		wall.setType(BodyDef.BodyType.StaticBody);

		return wall;
	}
}
