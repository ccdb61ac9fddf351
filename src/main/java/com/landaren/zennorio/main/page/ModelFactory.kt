/*
 * A factory that returns a new PageModel instance on every call.
 */
package com.landaren.zennorio.main.page

import model.PageModel

object ModelFactory : () -> PageModel {
    override fun invoke(): PageModel {
        return PageModel()
    }
}
