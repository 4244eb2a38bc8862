/*
 * An empty presenter that only fills the chooser contract's generic slot.
 */
package com.ixrotec.autopartage.ui.activities.history

class ActivitiesChooserPresenter : ActivitiesChooserContract.Presenter()
