package com.landaren.telsalia.playcenter.bean

/**
 * The dispatch result codes are declared once, in com.landaren.zennorio.bean; the play center
 * names them here.
 */
typealias DispatchResultCode = com.landaren.zennorio.bean.DispatchResultCode
