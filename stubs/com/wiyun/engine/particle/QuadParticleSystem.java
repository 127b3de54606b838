package com.wiyun.engine.particle;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering.
 */
public class QuadParticleSystem extends ParticleSystem {
	protected QuadParticleSystem(int particleCount) {
		super(particleCount);
	}
}
