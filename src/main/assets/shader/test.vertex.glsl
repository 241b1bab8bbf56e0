// Curved world: x and y (set by Shaders) bend the scene sideways and down with the square of the
// distance from the camera; the distance also fades the far scene into the sky.
attribute vec3 a_position;
attribute vec2 a_texCoord0;

uniform mat4 u_worldTrans;
uniform mat4 u_view;
uniform mat4 u_projection;
uniform mat4 u_projViewTrans;
uniform float x;
uniform float y;

varying vec2 v_texCoord0;
varying float v_fog;

void main() {
	vec4 world = u_worldTrans * vec4(a_position, 1.0);
	vec4 eye = u_view * world;
	eye.xy += vec2(x, y) * eye.z * eye.z * 0.0001;
	gl_Position = u_projection * eye;
	v_fog = clamp((u_projViewTrans * world).w / 150.0, 0.0, 1.0);
	v_texCoord0 = a_texCoord0;
}
