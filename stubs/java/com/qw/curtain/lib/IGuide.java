// Stand-in for Curtain's (com.qw.curtain.lib) IGuide: a guide layer being shown.
package com.qw.curtain.lib;

public interface IGuide {
    void dismissGuide();
}
