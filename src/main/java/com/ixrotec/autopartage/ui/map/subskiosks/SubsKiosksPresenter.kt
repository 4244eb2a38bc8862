/*
 * Concrete presenter for the kiosks map activity; adds nothing beyond its base.
 */
package com.ixrotec.autopartage.ui.map.subskiosks

class SubsKiosksPresenter : SubsKiosksContract.Presenter() {

}
