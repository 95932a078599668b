/*
 * Supplies the fragment_blank layout id to BaseFragment and does no widget setup of its own.
 */
package com.cyvirel.camera.photo.fragment

import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseFragment

class BlankFragment : BaseFragment() {

    override fun initKotlinWidget() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

}
