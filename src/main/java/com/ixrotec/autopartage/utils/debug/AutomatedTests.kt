/*
 * Declares an empty singleton object with no members and no behavior.
 */
package com.ixrotec.autopartage.utils.debug

object AutomatedTests {

}
