/*
 * Stand-in for the Matisse picker's Glide thumbnail engine (not served): the system picker that the
 * stand-in starts draws its own thumbnails.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
