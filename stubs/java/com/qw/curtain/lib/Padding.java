// Stand-in for Curtain's (com.qw.curtain.lib) Padding: how far a highlight reaches past its view.
package com.qw.curtain.lib;

public class Padding {
    final int left;
    final int top;
    final int right;
    final int bottom;

    private Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Padding all(int padding) {
        return new Padding(padding, padding, padding, padding);
    }

    public static Padding only(int left, int top, int right, int bottom) {
        return new Padding(left, top, right, bottom);
    }
}
