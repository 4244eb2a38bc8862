/*
 * Concrete presenter for the pre-reservation screen. It adds no behaviour of its own.
 */
package com.ixrotec.autopartage.ui.activities.prereservation

class PreResaPresenter : PreResaContract.Presenter()
