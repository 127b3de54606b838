package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a particle system keeps only its
 * start size; it emits nothing.
 */
public class ParticleSystem extends Node {
	private float mStartSize;

	protected ParticleSystem(int particleCount) {
	}

	public float getStartSize() {
		return mStartSize;
	}

	/**
	 * Drops the variance, unlike WiEngine, where it varies each particle's start size.
	 */
	public void setStartSizeVariance(float startSize, float variance) {
		mStartSize = startSize;
	}

	public void setDuration(float duration) {
	}

	public void setParticleGravity(float x, float y) {
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setParticlePositionVariance(float x, float y, float varianceX, float varianceY) {
	}

	public void setLifeVariance(float life, float variance) {
	}

	public void setEmissionRate(float rate) {
	}

	public void setStartColorVariance(float r, float g, float b, float a, float varR, float varG,
			float varB, float varA) {
	}

	public void setEndColorVariance(float r, float g, float b, float a, float varR, float varG,
			float varB, float varA) {
	}

	public void setTexture(Texture2D texture) {
	}

	public void setBlendAdditive(boolean additive) {
	}
}
