/*
 * Model contract with a single doClear method for implementations to define.
 */
package com.bralevex.library.baselibrary.base.mvp;

public interface IModel {

    void doClear();
}
