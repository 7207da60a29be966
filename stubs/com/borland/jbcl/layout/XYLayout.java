/*
 * Stand-in for Borland's JBuilder absolute-position layout, which no package registry serves:
 * each component is placed at the x, y, width and height of its XYConstraints, and the container
 * asks for the size that holds them all.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

public class XYLayout implements LayoutManager2 {
  HashMap restricciones = new HashMap();

  public void addLayoutComponent(Component comp, Object constraints) {
    restricciones.put(comp, constraints);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    restricciones.remove(comp);
  }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    Component[] componentes = parent.getComponents();
    for (int i = 0; i < componentes.length; i++) {
      XYConstraints c = (XYConstraints) restricciones.get(componentes[i]);
      if (c != null)
        componentes[i].setBounds(insets.left + c.x, insets.top + c.y, c.width, c.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets insets = parent.getInsets();
    int ancho = 0, alto = 0;
    Component[] componentes = parent.getComponents();
    for (int i = 0; i < componentes.length; i++) {
      XYConstraints c = (XYConstraints) restricciones.get(componentes[i]);
      if (c != null) {
        ancho = Math.max(ancho, c.x + c.width);
        alto = Math.max(alto, c.y + c.height);
      }
    }
    return new Dimension(insets.left + ancho + insets.right, insets.top + alto + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
