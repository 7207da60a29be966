/*
 * Stand-in for Borland's JBuilder layout class of the same name, which no package registry
 * serves: the x, y, width and height that XYLayout gives a component.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
  public int x;
  public int y;
  public int width;
  public int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
