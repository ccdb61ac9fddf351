/*
 * Rebuilds a file sent as numbered Base64 chunks, keyed by file name, then decodes it and saves it
 * to local storage. Chunks collect in pendingChunks until every slot is filled. Then they are
 * joined in order, decoded, and handed to LocalFileSaver, with SaveCallback told when the file
 * starts, its decoded size and the save result.
 */
package app.imagesave

import android.content.Context
import app.log.SoraLog
import com.landaRen.support.utils.Base64Utils
import app.util.LocalFileSaver

class ImageSaveManager private constructor(){

    interface SaveCallback {
        fun onFileStarted(fileName:String)
        fun onSizeReady(success:Boolean, fileName:String, size:Long)
        fun onSaveResult(success:Boolean, fileName:String, size:Long)
    }
    
    /**
     * File name to chunk slots; an empty string marks a slot not yet received.
     */
    private val pendingChunks = mutableMapOf<String, MutableList<String>>()

    fun saveChunk(
        context: Context,
        fileName: String,
        data: String,
        chunkIndex: Int,
        chunkCount: Int,
        callback: SaveCallback
    ) {
        // Chunk indices are 1-based; out-of-range or non-positive counts are dropped silently.
        if (chunkCount <= 0 || chunkIndex < 1 || chunkIndex > chunkCount){
            return
        }
        val datas = pendingChunks[fileName]
        // A stored list of a different length is discarded, e.g. an old 3-chunk transfer is
        // restarted when a 4-chunk one arrives under the same name.
        if (datas?.size != chunkCount) pendingChunks.remove(fileName)
        // 初始化分块列表
        if (!pendingChunks.containsKey(fileName)) {
            // onFileStarted fires only when a fresh slot list is created.
            pendingChunks[fileName] = MutableList(chunkCount) { "" }
            callback.onFileStarted(fileName)
        }

        // 存储当前分块
        pendingChunks[fileName]?.set(chunkIndex - 1, data)
        // Assembly waits until no slot is empty; a chunk sent with empty data leaves its slot
        // counted as missing.
        val finish = pendingChunks[fileName]?.all { it.isNotEmpty() } ?: true
        if (!finish){
            return
        }
        // 合并所有分块
        val saveDatas:StringBuilder = StringBuilder()
        pendingChunks[fileName]?.forEach { saveDatas.append(it) }
        val decodeBytes = Base64Utils.decode(saveDatas.toString())
        // The decoded size is reported before saving begins.
        callback.onSizeReady(true, fileName, decodeBytes.size.toLong())
        SoraLog.d("saveDatas:$saveDatas")

        // 保存文件
        LocalFileSaver.saveFileWithCallback(
            context = context,
            fileName = fileName,
            bytes = decodeBytes
        ) { success, size ->
            SoraLog.d("保存图片结果：$success")
            // On failure the chunks are kept, so any chunk resent with the same count completes
            // the set again and retries the save.
            if (success) {
                pendingChunks.remove(fileName) // 清理内存
            }
            callback.onSaveResult(success, fileName, size)
        }
    }

    // 单例持有者
    object Holder {
        val manager: ImageSaveManager = ImageSaveManager()
    }

    companion object {
        /**
         * Single shared instance built once through Holder; the constructor is private.
         */
        val instance: ImageSaveManager = Holder.manager
    }
}
