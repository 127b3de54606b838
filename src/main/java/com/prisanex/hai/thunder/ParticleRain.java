/*
 * Defines a rain particle system that emits continuously from a band spanning the window width,
 * with fixed speed, lifetime, colour and texture settings. The start size comes from
 * Wallpaper.rainsize, read when the object is constructed.
 */
package com.prisanex.hai.thunder;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleRain extends QuadParticleSystem {
	public static ParticleSystem make() {
		return new ParticleRain();
	}

	protected ParticleRain() {
		// By default the system is given a capacity of 1000 particles.
		this(1000);
	}

	protected ParticleRain(int particleCount) {
		super(particleCount);
		setDuration(-1);// liên tục
		setParticleGravity(10, -10);
		
		setDirectionAngleVariance(-75, 0);// hướng
		
		setSpeedVariance(800, 30);
		 setRadialAccelerationVariance(0,1);
		setTangentialAccelerationVariance(0, 1);
		
		// The position variance is computed from the window size that Director reports at
		// construction time.
		setParticlePositionVariance(Director.getInstance().getWindowSize().width,0,-Director
				.getInstance().getWindowSize().width,
				Director.getInstance().getWindowSize().height / 2);
	
		setLifeVariance(4.5f, 0);
		// Copies Wallpaper.rainsize into the static field at each construction, replacing the
		// default of 100, so that value must be set before make() is called.
		rain_size = Wallpaper.rainsize;
		setStartSizeVariance(rain_size, 2);
		
		setEmissionRate(200);
		setStartColorVariance(0.7f, 0.8f, 1.0f, 1.0f, 0, 0, 0, 0);
		setEndColorVariance(0.7f, 0.8f, 1.0f, 0.5f, 0, 0, 0, 0);
		
		setTexture(Texture2D.make("yu.png"));
		setBlendAdditive(false);
	}

	static float rain_size = 100f;
	}
