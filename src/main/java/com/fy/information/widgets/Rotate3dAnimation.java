/*
 * An animation that turns a view in 3D about its centre, around the X or Y axis, using a Camera.
 * initialize stores the centre from the view size; each frame applyTransformation interpolates the
 * angle, has the camera build the rotation matrix, and shifts it so the turn is about that centre.
 */
package com.fy.information.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 此类完成一个3D动画的效果
 * 通过Camera分别在X轴或Y轴上旋转
 * 传值的形式：初始角度、结束角度、旋转轴和持续时间
 */
public class Rotate3dAnimation extends Animation {
	public static final int AXIS_X = 1;//我规定的X轴向量
	public static final int AXIS_Y = 2;//我规定Y轴的向量
	/**
	 * 初始角度和最后角度
	 */

	private float fromDegrees;
	private float toDegrees;
	/**
	 * Any value other than AXIS_X or AXIS_Y leaves the camera unrotated, so the view is drawn
	 * unchanged.
	 */
	private int axis;

	/**
	 * 坐标轴的中点
	 */
	private float pivotX = 0.0f;
	private float pivotY = 0.0f;


	/**
	 * 相机对象
	 */
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, int axis,long duration) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.axis = axis;
		camera = new Camera();
		setDuration(duration);
	}
	//在初始化的时候调用
	@Override
	public void initialize(int width, int height, int parentWidth,int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width/2.0f;//中点为宽高的一半
		pivotY = height/2.0f;
	}
	//每一帧调用，根据插值进度计算角度并写入变换矩阵
	@Override   //interpolatedTime是一个插入的时间
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		//得到上一个世界矩阵，注意和相机的矩阵不一样相机的矩阵是保存位置的矩阵参数。
		Matrix matrix = t.getMatrix();
		//得到一个插入角度的值，这个角度每一个时间都在变化，时间到了，角度就确定好了。
		float degrees = (float) (fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime));
		//世界矩阵和相机矩阵有着联系，相机出根据时间插入一个角度，然后相机帮我们吧世界矩阵的角度做改变；
		camera.save();//存相机的参数
		// Going from 0 to 90 degrees, an interpolated time of 0.5 turns the camera 45 degrees.
		if (axis==Rotate3dAnimation.AXIS_X){
			camera.rotateX(degrees);
		}else if (axis==Rotate3dAnimation.AXIS_Y){
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);//此方法会改变最开始的世界矩阵，这里面的相机参数会覆盖世界矩阵
		// Moving the centre to the origin before the rotation and back after makes the view turn
		// about its middle; a 200 by 100 view shifts by (-100, -50) and then (100, 50).
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
		// Restoring undoes this frame's rotation, so the next frame rotates from zero instead of
		// adding to the previous angle.
		camera.restore();// 恢复相机的参数
	}



}
