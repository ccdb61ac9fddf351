/*
 * Builds a share request through chained setters, cleans it up, and hands it as JSON to another
 * app through a deep-link intent. share() registers the listener, then runs normalizeBean to clamp
 * text, topics, images and links and to check the ids each share type needs, then processImageUris
 * to copy local files, and finally launchIntent. Every step reads and mutates the single shareBean
 * field. A failed check sets shouldError so share() stops before launching, and each reported
 * failure calls onComplete before onError with a negative code.
 */
package share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import com.google.gson.Gson
import com.landaren.myssdk.share.bean.MysShareActionBean
import utils.ClipboardHelper
import utils.ImageCopier
import utils.Logger
import utils.PackageInfoHelper
import utils.ShareListenerRegistry
import utils.ShareStatusListener
import java.io.File
import java.net.URI

/**
 * 分享
 */
class MysShareHelper(activity:Activity) {

    /**
     * 分享的activity
     */
    private var activity : Activity? = null
    /**
     * 分享状态回调
     */
    private var shareStatusListener:ShareStatusListener? = null
    /**
     * 日志开关
     */
    private var debugEnabled = false
    /**
     * 剩余可用的文件大小
     */
    private var remainingFileSize:Long = 0
    /**
     * 分享参数bean
     */
    private var shareBean = MysShareActionBean()

    /**
     * MAX_FILE_SIZE_BYTES is 10 MiB (10 × 1024 × 1024) and is the combined budget for all local
     * image files in one share, not a per-file limit.
     */
    companion object {
        /**
         * 日志标签
         */
        const val TAG = "MYS_Share"

        /**
         * 版本code限制
         */
        const val VERSION_CODE_LIMIT = 2018000
        /**
         * 最大文件大小
         */
        const val MAX_FILE_SIZE_BYTES = 10485760L
        /**
         * 最大文本长度，默认场景
         */
        const val MAX_DEFAULT_LENGTH = 1000
        /**
         * 最大文本长度，分享转发场景
         */
        const val MAX_FORWARD_LENGTH = 140

        /**
         * 第三方应用传入的文本内容
         */
        const val SHARE_CONTENT_KEY = "share_content"

        /**
         * app包名
         */
        const val APP_PACKAGE = "com.landaren.hyperion"
        /**
         * dev app包名
         */
        const val DEV_APP_PACKAGE = "com.landaren.hyperiondev"
        /**
         * 缓存路径
         */
        private val CACHE_DIR : String = "${Environment.getExternalStorageDirectory().absolutePath}/share_cache/"

        /**
         * 获取缓存路径
         */
        fun getCacheDir(): String{
            // CACHE_DIR is built once, when the companion object is first touched, from the
            // external storage root, so every call returns that same string.
            return CACHE_DIR
        }
    }

    /**
     * 处理文件过大的情形
     * @param old List<String>
     * @return List<String>
     */
    private fun filterOversizedFiles(old: List<String>):List<String>{
        var newList = mutableListOf<String>()
        // The budget is reset on every call, so sizes from an earlier share do not carry over.
        remainingFileSize = MAX_FILE_SIZE_BYTES
        old.forEach {
            if (it.startsWith("file://")){
                val imgFile = File(URI.create(it).path)
                // Files are judged in list order with a strict less-than, so a file exactly equal
                // to the remaining budget is dropped. For example, 4 MiB, 4 MiB and 3 MiB files
                // leave 6 MiB, then 2 MiB, and the 3 MiB file is dropped. Missing paths and
                // directories are dropped too.
                if (imgFile.exists() && imgFile.isFile && imgFile.length() < remainingFileSize ){
                    newList.add(it)
                    remainingFileSize -= imgFile.length()
                }
            }else{
                newList.add(it)
            }
        }
        return newList
    }

    /**
     * 整理传入的数据
     */
    private fun normalizeBean(shareBeans: MysShareActionBean):MysShareActionBean{
        // Mutates the given bean in place and returns it, so the caller's shareBean and the result
        // are the same object.
        shareBeans.title = shareBeans.title.trim()
        if (shareBeans.title.length > 30){
            shareBeans.title = shareBeans.title.substring(0,30)
        }

        if (shareBeans.shareType == MysShareActionBean.ShareType.PIC){

            shareBeans.content.text = shareBeans.content.text.trim()
            if (shareBeans.content.text.length > 500){
                shareBeans.content.text = shareBeans.content.text.substring(0,500)
            }

            // For PIC and MIX a missing forum and game id ends processing here, with shouldError
            // already set, so images and links are left untouched.
            if (validateForumOrGame()){
                return shareBeans
            }

        }else if (shareBeans.shareType == MysShareActionBean.ShareType.MIX){

            shareBeans.content.text = shareBeans.content.text.trim()
            if (shareBeans.content.text.length > 10000){
                shareBeans.content.text = shareBeans.content.text.substring(0,10000)
            }

            if (validateForumOrGame()){
                return shareBeans
            }

        }else if (shareBeans.shareType == MysShareActionBean.ShareType.COMMENT){

            shareBeans.content.text = shareBeans.content.text.trim()
            if (shareBeans.content.text.length > MAX_DEFAULT_LENGTH){
                shareBeans.content.text = shareBeans.content.text.substring(0,MAX_DEFAULT_LENGTH)
            }
            //防止上层空数据
            if (shareBeans.postId.isBlank()) {
                shareStatusListener?.onComplete()
                shareStatusListener?.onError(-111)
                shareBeans.shouldError = true
                return shareBeans
            }
        }
        else if (shareBeans.shareType == MysShareActionBean.ShareType.INSTANT){

            shareBeans.content.text = shareBeans.content.text.trim()
            if (shareBeans.content.text.length > MAX_DEFAULT_LENGTH){
                shareBeans.content.text = shareBeans.content.text.substring(0,MAX_DEFAULT_LENGTH)
            }
        }else if (shareBeans.shareType == MysShareActionBean.ShareType.FORWARD) {
            shareBeans.content.text = shareBeans.content.text.trim()
            if (shareBeans.content.text.length > MAX_FORWARD_LENGTH){
                shareBeans.content.text = shareBeans.content.text.substring(0,MAX_FORWARD_LENGTH)
            }
            //防止上层空数据
            if (shareBeans.postId.isBlank() && shareBeans.instantId.isBlank()) {
                shareStatusListener?.onComplete()
                shareStatusListener?.onError(-112)
                shareBeans.shouldError = true
                return shareBeans
            }
        }
        // The size filter runs before the count cap below, so files admitted here use up budget
        // even if the cap later drops them.
        shareBeans.content.img = filterOversizedFiles(shareBeans.content.img)


        if (shareBeans.topicIds.size > 6){
            Logger.debugAny("话题数量超过6个，截取前六个")
            shareBeans.topicIds = shareBeans.topicIds.subList(0,6)
        }

        if (shareBeans.content.img.size > 3){
            Logger.debugAny("图片数量超过3个，截取前三个")
            shareBeans.content.img = shareBeans.content.img.subList(0,3)
        }

        // A link with no text but a URL gets the untruncated URL as its text, which the
        // 15-character cut further down then shortens.
        shareBeans.content.linkBean.forEach{
            if (it.linkContent.isBlank() && !it.linkUrl.isBlank()){
                it.linkContent = it.linkUrl
            }
            if (it.linkUrl.length > MAX_DEFAULT_LENGTH){
                it.linkUrl = it.linkUrl.substring(0, MAX_DEFAULT_LENGTH)
            }
        }

        // Blank-URL links are collected first and removed afterwards, because removing them inside
        // forEach would modify the list while it is being iterated.
        val temp = mutableListOf<MysShareActionBean.LinkBean>()
        shareBeans.content.linkBean.forEach{
            if (it.linkUrl.isBlank()){
                temp.add(it)
            }
        }
        shareBeans.content.linkBean.removeAll(temp)


        // The order matters: links are filled, then blank links are removed, and only then is the
        // list capped at two. Three links where the first has a blank URL therefore keep the
        // second and third.
        if (shareBeans.content.linkBean.size > 2){
            Logger.debugAny("链接数量超过2个，截取前两个")
            shareBeans.content.linkBean = shareBeans.content.linkBean.subList(0,2)
        }
        shareBeans.content.linkBean.forEach{
            if (it.linkContent.length > 15){
                Logger.debugAny("链接文字长度大于15个，截取前15字")
                it.linkContent = it.linkContent.substring(0,15)
            }
        }
        return shareBeans
    }

    /**
     * 处理验证逻辑
     */
    private fun validateForumOrGame():Boolean{
        //为空直接用-113报错
        if (shareBean.forumId.isEmpty() && shareBean.gameId.isEmpty()) {
            shareStatusListener?.onComplete()
            shareStatusListener?.onError(-113)
            shareBean.shouldError = true
            return true
        }
        return false
    }

    /**
     * 拉起
     */
    private fun launchIntent(packageName: String, content:String){
        try {
            // The packageName parameter is parsed as a URI and used as the intent's data, and
            // share() passes a custom-scheme address here.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(packageName))
            val vercode = activity?.let { PackageInfoHelper.getVersionCode(it) } ?: 0
            Logger.traceTagged(TAG, "mysVersionCode: $vercode")
            // Only a positive version code up to VERSION_CODE_LIMIT sends the JSON through the
            // clipboard. A code of 0, including the case where activity is null, takes the bundle
            // path under SHARE_CONTENT_KEY.
            if (vercode > 0 && vercode <= VERSION_CODE_LIMIT) {
                //剪切板
                ClipboardHelper.copyToClipboard(activity?.applicationContext!!,content)
            } else {
                //传递bundle
                val bundle = Bundle().apply {
                    putString(SHARE_CONTENT_KEY, content)
                }
                intent.putExtras(bundle)
            }
            // CLEAR_TASK takes effect only together with NEW_TASK, which starts the target app in
            // a fresh task of its own.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // If no activity can handle the URI, the share reports -100 and opens a download page
            // in a browser instead.
            val resolveActivity = intent.resolveActivity(activity?.packageManager!!)
            if (resolveActivity != null) {
                activity?.startActivity(intent)
                shareStatusListener?.onComplete()
            } else {
                shareStatusListener?.onComplete()
                shareStatusListener?.onError(-100)
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.share-app.example/download.html")))
            }
        } catch (e: Exception) {
            shareStatusListener?.onComplete()
            shareStatusListener?.onError(-116)
        }
    }


    /**
     * 处理本地URI
     */
    private fun processImageUris(shareBeans:MysShareActionBean):MysShareActionBean {
        val imageList = mutableListOf<String>()

        // Entries are sorted by prefix. http and https URLs and any other strings pass through
        // unchanged, while file: entries are copied for the two app packages, and an entry whose
        // copy returns null is left out of the list.
        shareBeans.content.img.forEachIndexed { index, element ->
            if (!element.startsWith("http:") && !element.startsWith("https:")) {
                if (element.startsWith("file:")) {
                    Logger.debugAny(
                        "URI.create(s).path --> ${URI.create(element).path}"
                    )
                    //拷贝文件到指定目录
                    val copyImageFromPath = ImageCopier.copyImage(
                        activity!!, File(URI.create(element).path), listOf(APP_PACKAGE, DEV_APP_PACKAGE)
                    )
                    if (copyImageFromPath != null) {
                        imageList.add(copyImageFromPath)
                    }
                } else {
                    imageList.add(element)
                }
            } else {
                imageList.add(element)
            }
        }
        shareBeans.content.img = imageList
        Logger.traceTagged("kkkkkkkk", "processImgInfo imglist : ${shareBeans.content.img}")
        return shareBeans
    }


    /**
     * The package name is taken from the activity before any setter runs, so setPackageName called
     * later overrides it.
     */
    init {
        setPackageName(activity.packageName)
        this.activity = activity
    }
    /**
     * 设置承载业务api的id(theme)
     */
    fun setAppId(appId: String):MysShareHelper {
        shareBean.appId = appId
        return this
    }

    /**
     * 设置分享内容
     */
    fun setContent(contentBean: MysShareActionBean.ContentBean):MysShareHelper {
        shareBean.content = contentBean
        return this
    }

    /**
     * 设置版块id
     */
    fun setForumId(forumId: String):MysShareHelper {
        shareBean.forumId = forumId
        return this
    }

    /**
     * 设置游戏id
     */
    fun setGameId(gameId: String):MysShareHelper {
        shareBean.gameId = gameId
        return this
    }
    /**
     * 设置实时id
     */
    fun setInstantId(instantId: String):MysShareHelper{
        shareBean.instantId = instantId
        return this
    }

    /**
     * 是否打开日志
     */
    fun setDebug(isDebug: Boolean) {
        debugEnabled = isDebug
        Logger.setLogEnabled(debugEnabled)
    }

    /**
     * 设置分享包名
     */
    fun setPackageName(packageName: String):MysShareHelper {
        shareBean.packageName = packageName
        return this
    }

    /**
     * 设置分享帖子id
     */
    fun setPostId(postId: String):MysShareHelper {
        shareBean.postId = postId
        return this
    }

    /**
     * 设置分享类型
     */
    fun setShareType(shareType: MysShareActionBean.ShareType):MysShareHelper {
        shareBean.shareType = shareType
        return this
    }

    /**
     * 设置分享标题
     */
    fun setTitle(title: String):MysShareHelper {
        shareBean.title = title
        return this
    }

    /**
     * 设置分享topic
     */
    fun setTopicIds(topicIds: List<String>):MysShareHelper {
        shareBean.topicIds = topicIds
        return this
    }


    /**
     * 分享
     */
    fun share(mysShareStatusListener: ShareStatusListener) {
        //拷贝文件
        //每次分享前再检查是否有文件需要拷贝
        //注意检查顺序，文件大小必须在参数检查完后再来做
        if (ShareListenerRegistry.getListeners().indexOf(mysShareStatusListener) == -1) {
            ShareListenerRegistry.getListeners().add(mysShareStatusListener)
        }
        shareStatusListener = mysShareStatusListener
        // Normalization must run before processImageUris, because the size budget and count caps
        // have to apply to the caller's original paths before files are copied.
        shareBean = processImageUris(normalizeBean(shareBean))
        if (shareBean.shouldError) {
            return
        }
        Logger.traceTagged(TAG, "share data -> ${Gson().toJson(shareBean)}")
        // The bean is serialized a second time after logging, and the resulting string is what
        // reaches the target app through the clipboard or the bundle.
        val content = Gson().toJson(shareBean)
        launchIntent("mihoyobbs://sharesdk", content)
    }


}
