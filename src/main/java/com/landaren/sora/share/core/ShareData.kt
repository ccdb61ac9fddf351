package com.landaren.sora.share.core

/**
 * What one share request carries to a platform: text, title, link, images, and for the
 * community and video platforms their own bean or action. The platforms read the same values
 * under several names (summary, text and description; images, imageList and pages; targetUrl,
 * url and link; bean and mysShareBean).
 */
class ShareData(
    val summary: String = "",
    val title: String = "",
    val targetUrl: String = "",
    val image: ImageEntity? = null,
    val images: List<ImageEntity>? = null,
    val isMultiImage: Boolean = false,
    val bean: MysShareBean? = null,
    val action: BiliShareAction? = null,
    val scopes: List<String>? = null
) {
    constructor(image: ImageEntity?, text: String) : this(summary = text, image = image)

    val text: String get() = summary
    val description: String get() = summary
    val imageList: List<ImageEntity>? get() = images
    val pages: List<ImageEntity>? get() = images
    val url: String get() = targetUrl
    val link: String get() = targetUrl
    val mysShareBean: MysShareBean? get() = bean
}
