package com.zalvetec.utils;

/**
 * The train's shader, drawn the way Shaders draws.
 */
public class TrainShader extends Shaders {
}
