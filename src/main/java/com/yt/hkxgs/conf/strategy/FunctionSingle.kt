/*
 * Shares one FunProduct, typed as Product, through getInstance. A nested holder object builds the
 * single FunctionSingle the first time it is accessed.
 */
package com.yt.hkxgs.conf.strategy

class FunctionSingle private constructor() {
    private var single: Product? = FunProduct()
    val function: Product
        get() {
            if (single == null) {
                single = FunProduct()
            }
            return single!!
        }

    private object SingleHolder {
        val instance = FunctionSingle()
    }

    companion object {
        fun getInstance(): FunctionSingle {
            return SingleHolder.instance
        }
    }
}
