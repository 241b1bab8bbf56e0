#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture;

varying vec2 v_texCoord0;
varying float v_fog;

void main() {
	vec4 color = texture2D(u_texture, v_texCoord0);
	gl_FragColor = vec4(mix(color.rgb, vec3(0.5, 0.7, 1.0), v_fog * 0.5), color.a);
}
