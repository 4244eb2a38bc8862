/*
 * Base type for yield row messages; the subclass sets the row colour.
 */
package com.ixrotec.autopartage.ui.map.yield

abstract class YieldModel (open val message: String)
