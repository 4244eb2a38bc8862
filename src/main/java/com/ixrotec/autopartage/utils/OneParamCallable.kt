package com.ixrotec.autopartage.utils

/**
 * Fonction (takes one parameter: [ParamType]) and returns [ReturnType]
 *
 */

interface OneParamCallable<out ReturnType, in ParamType> {
    /**
     * Variance lets a callable accepting a supertype stand in where a subtype parameter is
     * expected.
     */
    fun call(onParamTypeCallback: ParamType): ReturnType
}
