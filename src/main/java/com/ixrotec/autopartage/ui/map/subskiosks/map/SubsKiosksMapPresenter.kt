/*
 * A concrete presenter with no members of its own, inheriting everything from the contract's
 * Presenter.
 */
package com.ixrotec.autopartage.ui.map.subskiosks.map

class SubsKiosksMapPresenter : SubsKiosksMapContract.Presenter()
