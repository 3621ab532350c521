// Stand-in for the fragment-animations library's CubeAnimation, which no registry here serves:
// turns a view about its vertical edge like a cube face, in from a side or out to it.
package com.labo.kaji.fragmentanimations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CubeAnimation extends Animation {
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private final Camera camera = new Camera();
    private final float side;
    private final boolean enter;
    private int width;
    private int height;

    private CubeAnimation(int direction, boolean enter, long duration) {
        this.side = direction == RIGHT ? 1f : -1f;
        this.enter = enter;
        setDuration(duration);
    }

    public static Animation create(int direction, boolean enter, long duration) {
        return new CubeAnimation(direction, enter, duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // f: how far the face is turned away, 1 = a quarter turn to the right, -1 = to the left.
        float f = side * (enter ? 1f - interpolatedTime : interpolatedTime);
        // The face hinges on its edge nearest the cube's front face.
        float pivotX = f > 0 ? 0 : width;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(90f * f);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-pivotX, -height / 2f);
        matrix.postTranslate(pivotX + f * width, height / 2f);
    }
}
