/*
 * A presenter for the edito screen that adds nothing to its base class.
 */
package com.ixrotec.autopartage.ui.account.edito

class EditoPresenter : EditoContract.Presenter()
