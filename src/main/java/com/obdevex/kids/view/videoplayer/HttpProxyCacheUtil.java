/*
 * Declares a class with no fields or methods.
 */
package com.obdevex.kids.view.videoplayer;

public class HttpProxyCacheUtil
{
}
