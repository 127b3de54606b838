package com.wiyun.engine.utils;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: the hook through which the engine
 * would pass the bytes of each asset it loads. The stand-in applies none.
 */
public interface ResourceDecoder {
	byte[] decode(byte[] data);
}
