/*
 * Runs one chunked video upload at a time. A single background thread splits the file into 5 MB
 * pieces, and a start request returns a URL for each piece the server still wants. Those pieces go
 * out in parallel through one shared OkHttp client. Once every wanted piece has returned an ETag,
 * a complete request sends the ETags. The status in mCurrentState and the current UploadTaskExtra
 * are shared by every step, and each step checks the status before acting, so a cancel or failure
 * stops the chain. Listeners get start, progress, error, cancel and completion on the main thread
 * and are dropped after any terminal event.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.lanvavio.car8891.optimization.common.network.ApiBase
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.PieceBlockInfo
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadMovieTaskStatus
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadStartInfo
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadTask
import com.lanvavio.car8891.optimization.video.uploadimpl.listener.UploadHook
import com.lanvavio.car8891.optimization.video.uploadimpl.listener.UploadMovieListener
import java.io.IOException
import java.io.Serializable
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Holds the only upload state, so a new upload can begin only after the previous one has left
 * PREPARE and UPLOADING.
 */
object UploadMovieManager {

    /**
     * As a compile-time false, it makes logD, logW and logE return before reaching Log.
     */
    private const val mLogEnable = false

    // 5 MB per upload piece
    private const val PIECE_SIZE = 5242880

    /**
     * Called with the task right after the start request succeeds and startUpload has run,
     * whatever startUpload decided.
     */
    var hook : UploadHook? = null

    /**
     * One thread, so file reading and the complete request for a file with nothing left to send
     * run in submission order, off the caller's thread.
     */
    private val mExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    /**
     * Caps piece uploads at five concurrent calls while the rest wait in the queue; cancelAll on
     * this dispatcher is how every request is stopped.
     */
    private val mDispatcher: Dispatcher = Dispatcher().apply {
        maxRequests = 5
    }

    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .dispatcher(mDispatcher)
        .addInterceptor(ApiBase.INTERCEPTOR)
        .build()

    /**
     * Every listener callback except the replay in addListener is posted here, so listeners run on
     * the main thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    private val mListeners = mutableListOf<UploadMovieListener>()

    /**
     * A listener joining mid-upload is brought up to date at once with onStart and the last
     * progress, called on the caller's thread rather than posted.
     */
    @Synchronized
    fun addListener(listener: UploadMovieListener) {
        mListeners.add(listener)
        if (taskState() == UploadMovieTaskStatus.UPLOADING) {
            listener.onStart()
            listener.onUpdate(mLastProgress)
        }
    }

    /**
     * Serialises the start and complete API calls, so pieces finishing together cannot send
     * complete requests side by side.
     */
    private val mApiRequestLock = Any()
    private val mNetWorkRequest: INetWorkRequest = TCHttpV2Request()

    @Volatile
    private var mCurrentState: UploadMovieTaskStatus = UploadMovieTaskStatus.IDLE

    @Synchronized
    fun taskState(): UploadMovieTaskStatus = mCurrentState

    @Volatile
    private var mCurrentTask: UploadTaskExtra? = null

    /**
     * Returns false and changes nothing while in PREPARE or UPLOADING. From any other state it
     * resets progress, cancels leftover calls and replaces the task.
     */
    @Synchronized
    fun startUploadTask(
        context: Context, uploadTask: UploadTask
    ): Boolean {
        // 上传中不能在切换
        if (mCurrentState == UploadMovieTaskStatus.PREPARE || mCurrentState == UploadMovieTaskStatus.UPLOADING) {
            return false
        }
        changeState(UploadMovieTaskStatus.PREPARE)
        mLastProgress = 0
        cancelAllRequestState()
        mCurrentTask = UploadTaskExtra(
            context.applicationContext, uploadTask
        )

        // 计算文件信息
        mExecutor.submit {
            // Rechecks the state because a cancel can land between submit and run, in which case
            // the file is never read.
            if (taskState() == UploadMovieTaskStatus.PREPARE) {
                mCurrentTask!!.clsFileInfo()
                // 开始上传
                requestUploadStartInfo()
            }
        }
        return true
    }

    @Synchronized
    fun forceCancelUploadTask() {
        // Only PREPARE or UPLOADING can be cancelled; IDLE, FAILED, SUCCESS and FILE_NOT_MATCH
        // stay as they are.
        if (mCurrentState == UploadMovieTaskStatus.CANCELED) return
        if (mCurrentState == UploadMovieTaskStatus.PREPARE || mCurrentState == UploadMovieTaskStatus.UPLOADING) {
            changeState(UploadMovieTaskStatus.CANCELED)
            cancelAllRequestState()
            notifyListenerCancel()
        }
    }



    @Synchronized
    private fun changeState(state: UploadMovieTaskStatus) {
        mCurrentState = state
    }

    /**
     * Runs on a piece's OkHttp callback thread or on the executor, and blocks that thread on the
     * latch until the complete request reports success or failure.
     */
    internal fun requestUploadCompleteSync() {
        synchronized(mApiRequestLock) {
            logD("requestUploadComplete : " + taskState())
            // Returns early once the state has left UPLOADING; isCompleted means every piece in
            // needUploadPieceList has stored an ETag.
            if (taskState() != UploadMovieTaskStatus.UPLOADING || !mCurrentTask!!.isCompleted()) return
            val uploadUrl = mCurrentTask!!.getUploadCompleteUrl()
            val videoId = mCurrentTask!!.uploadTask.videoId!!
            // A copy, so the request works from a fixed set of ETags.
            val etagMap = HashMap(mCurrentTask!!.uploadedETag)
            val countDownLatch = CountDownLatch(1)

            // Success moves the state to SUCCESS through notifyListenerComplete, and failure moves
            // it to FAILED through notifyListenerError.
            mNetWorkRequest.uploadCompletePost(uploadUrl, videoId, etagMap, { response ->
                countDownLatch.countDown()
                logD("requestUploadComplete success: ${response.data?.content}")
                notifyListenerComplete()
            }, { error ->
                countDownLatch.countDown()
                logD("requestUploadComplete fail: $error")
                notifyListenerError(error)
            })
            countDownLatch.await()
        }
    }

    /**
     * Runs on the executor after the file has been split, and its success callback hands the
     * server's part list to startUpload.
     */
    internal fun requestUploadStartInfo() {
        synchronized(mApiRequestLock) {
            logD("requestUploadStartInfo : " + taskState())
            if (taskState() != UploadMovieTaskStatus.PREPARE) return
            val url = mCurrentTask!!.getUploadStartUrl()
            mNetWorkRequest.uploadStartGet(url, {
                logD("requestUploadStartInfo success")
                startUpload(it)
                hook?.apply {
                    onUploadStarted(mCurrentTask?.uploadTask)
                }
            }, {
                logD("requestUploadStartInfo fail:$it")
                notifyListenerError(it)
            })
        }
    }

    /**
     * Integer percent last sent to listeners, kept so addListener can replay it and onUpdate can
     * skip unchanged values.
     */
    @Volatile
    private var mLastProgress = 0

    @Synchronized
    internal fun startUpload(uploadStartInfo: UploadStartInfo) {
        if (mCurrentTask == null || taskState() != UploadMovieTaskStatus.PREPARE) return
        // Done while still PREPARE, so the URLs and needUploadPieceList are filled before anything
        // is sent.
        mCurrentTask!!.updateStartInfoToPiece(uploadStartInfo)

        cancelAllRequestState()
        // notifyListenerStart fires only in PREPARE and notifyListenerUpdate only in UPLOADING, so
        // the start notice must go out before the state change and the first progress after it.
        notifyListenerStart()
        changeState(UploadMovieTaskStatus.UPLOADING)
        // Includes progressOffset, so a file whose earlier pieces are already on the server starts
        // above zero.
        mLastProgress = mCurrentTask!!.getUploadProgress()
        notifyListenerUpdate(mLastProgress)

        // False when the file gave no pieces or updateStartInfoToPiece returned early, leaving
        // serverPartsHasLoaded false.
        if (!mCurrentTask!!.checkUploadReqInfoValid()) {
            notifyListenerError("上传列表为空")
            return
        }
        val uploadSet = mCurrentTask!!.needUploadPieceList
        // Empty when no listed part got a URL; isCompleted is then 0 == 0, so the complete request
        // goes out at once on the executor.
        if (uploadSet.isEmpty()) {
            // 没有分片需要上传
            mExecutor.submit {
                requestUploadCompleteSync()
            }
            return
        }

        // Each piece becomes its own call, and the dispatcher runs at most five at a time.
        for (piece in uploadSet) {
            logD("${piece.partNumber} -> ${piece.uploadUrl}")
            mOkHttpClient.newCall(
                createUploadRequest(
                    mCurrentTask!!.appContext, piece, mPieceProgressListener
                )
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, error: IOException) {
                    // cancelAll makes running calls fail, and those failures are ignored here so a
                    // cancel or an earlier error is not reported again.
                    if (call.isCanceled()) return
                    notifyListenerError(error.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is not used, so it is closed first; headers stay readable after
                    // close.
                    response.close()
                    if (response.isSuccessful) {
                        logD("${piece.partNumber} -> Success Response")
                        // Save ETag
                        runCatching {
                            val etag = response.header("ETag")
                            // A success without an ETag header is not counted toward
                            // uploadSuccessCnt.
                            if (etag != null) {
                                mCurrentTask?.let {
                                    it.updateSuccessETag(piece.partNumber, etag)
                                }
                            }
                            // Every successful piece checks, so whichever response brings the
                            // count to the wanted total triggers the complete request.
                            if (mCurrentTask?.isCompleted() == true) {
                                requestUploadCompleteSync()
                            }
                        }
                    } else {
                        notifyListenerError(response.toString())
                    }
                }
            })
        }

    }

    @Synchronized
    private fun cancelAllRequestState() {
        // Cancels both queued and running calls of the shared client, including piece uploads.
        mDispatcher.cancelAll()
    }

    // Listener Callback
    private val mPieceProgressListener = object : ProgressListener {
        override fun onStart(id: Int) {
        }

        // uploadSize is added to the byte total, and listeners hear only when the integer percent
        // changes, e.g. 33 to 34, not on every write.
        override fun onUpdate(uploadSize: Int, writtenLen: Long, total: Long, id: Int) {
            mCurrentTask?.let {
                it.updateUploadTotal(uploadSize)
                val progress = it.getUploadProgress()
                if (mLastProgress != progress) {
                    notifyListenerUpdate(progress)
                    mLastProgress = progress
                }
            }
        }

        override fun onError(id: Int, error: String) {
            notifyListenerError(error)
        }

        override fun onCompleted(id: Int) {
            logD("$id -> pre completed")
        }
    }

    private fun notifyListenerCancel() {
        if (mCurrentState == UploadMovieTaskStatus.CANCELED) {
            logW("notifyListenerCancel")
            if (mListeners.isEmpty()) {
            }
            // After cancel the listener list is emptied on the main thread, so a screen must add
            // its listener again for the next upload.
            mMainHandler.post {
                for (listener in mListeners) {
                    listener.onCancel()
                }
                // A screen adds its listener for the upload that it starts, so it ends with it.
                mListeners.clear()
            }
        }
    }

    private fun notifyListenerStart() {
        // startUpload relies on this firing only in PREPARE.
        if (taskState() != UploadMovieTaskStatus.PREPARE) return
        logD("notifyListenerStart")
        if (mListeners.isEmpty()) {
        }
        mMainHandler.post {
            for (listener in mListeners) {
                listener.onStart()
            }
        }
    }

    private fun notifyListenerUpdate(progress: Int) {
        if (taskState() != UploadMovieTaskStatus.UPLOADING) return
        logD("notifyListenerUpdate: $progress")
        if (mListeners.isEmpty()) {
        }
        mMainHandler.post {
            for (listener in mListeners) {
                listener.onUpdate(progress)
            }
        }
    }

    internal fun notifyListenerError(reason: String) {
        // Only CANCELED and SUCCESS silence it. Otherwise every request is cancelled and the state
        // becomes FAILED, except FILE_NOT_MATCH, which clsFileInfo sets first and is kept.
        if (taskState() == UploadMovieTaskStatus.CANCELED || taskState() == UploadMovieTaskStatus.SUCCESS) return
        logW("notifyListenerError: $reason")
        cancelAllRequestState()
        if (taskState() != UploadMovieTaskStatus.FILE_NOT_MATCH) {
            changeState(UploadMovieTaskStatus.FAILED)
        }
        if (mListeners.isEmpty()) {
        }
        mMainHandler.post {
            for (listener in mListeners) {
                listener.onError(reason)
            }
            // A screen adds its listener for the upload that it starts, so it ends with it.
            mListeners.clear()
        }
    }

    internal fun notifyListenerComplete() {
        // Only from UPLOADING, so a complete response arriving after a cancel or error is not
        // reported.
        if (taskState() != UploadMovieTaskStatus.UPLOADING) return
        logD("notifyListenerComplete")
        changeState(UploadMovieTaskStatus.SUCCESS)
        cancelAllRequestState()
        if (mListeners.isEmpty()) {
        }
        mMainHandler.post {
            for (listener in mListeners) {
                listener.onCompleted()
            }
            // A screen adds its listener for the upload that it starts, so it ends with it.
            mListeners.clear()
        }
    }

    internal fun logD(msg: String) {
        if (!mLogEnable) return
        Log.d("AgentMovieUpload", msg)
    }

    private fun logW(msg: String) {
        if (!mLogEnable) return
        Log.w("AgentMovieUpload", msg)
    }

    private fun logE(msg: String) {
        if (!mLogEnable) return
        Log.e("AgentMovieUpload", msg)
    }

    /**
     * Per-upload bookkeeping, created fresh by each startUploadTask: pieces cut from the file, the
     * subset the server wants, the returned ETags and byte counts for progress.
     */
    private class UploadTaskExtra(
        val appContext: Context, var uploadTask: UploadTask
    ) : Serializable {
        val nativePieceList = ArrayList<PieceBlockInfo>()
        val needUploadPieceList = ArrayList<PieceBlockInfo>()
        val serverPartsList = ArrayList<UploadStartInfo.Data.Parts>()
        /**
         * Keyed by the 1-based part number the server uses, while PieceBlockInfo numbers pieces
         * from 0.
         */
        val uploadedETag = mutableMapOf<Int, String>()
        val uploadSuccessCnt = AtomicInteger(0)

        @Volatile
        private var serverPartsHasLoaded = false
        var partTotal = 0
        var firstPieceFileHash: String? = null
        var fileLength = 0L

        @Volatile
        private var modifyHasSubmit = false

        @Volatile
        private var progressOffset = 0

        @Volatile
        var uploadSizeTotal = 0L

        @Synchronized
        fun updateUploadTotal(uploadSize: Int) {
            uploadSizeTotal += uploadSize
        }

        @Synchronized
        fun updateSuccessETag(partNumber: Int, eTag: String) {
            // Piece 0 is stored as part 1.
            uploadedETag[partNumber + 1] = eTag
            uploadSuccessCnt.incrementAndGet()
        }

        @Synchronized
        fun getUploadProgress(): Int {
            // Example: a 12582912-byte file with one of three pieces already on the server has
            // progressOffset 33, and after 6291456 more bytes it reports 33 + 50 = 83, capped at
            // 100. fileLength must be above zero, which clsFileInfo ensures before upload starts.
            val percent = progressOffset + (uploadSizeTotal * 100 / fileLength).toInt()
            return if (percent > 100) 100 else percent
        }

        @Synchronized
        fun isCompleted(): Boolean {
            // Compares against the wanted pieces only, so with none wanted it is true at once.
            return uploadSuccessCnt.get() == needUploadPieceList.size
        }

        @Synchronized
        fun checkUploadReqInfoValid(): Boolean {
            return nativePieceList.isNotEmpty() && serverPartsHasLoaded
        }

        @Synchronized
        fun setModifyHasSubmit() {
            this.modifyHasSubmit = true
        }

        /**
         * Runs on the executor. If readFileInfo yields no result or no first value, fileLength
         * keeps 0 on a fresh task and the task ends as FILE_NOT_MATCH.
         */
        fun clsFileInfo() {
            // get file hash and length
            val fileHashInfo = readFileInfo(
                appContext, uploadTask.fileUri, PIECE_SIZE
            )
            fileHashInfo?.first?.let {
                uploadTask.fileHash = it
                firstPieceFileHash = it
                fileLength = fileHashInfo.second
            }
            // clear
            nativePieceList.clear()
            // Full reset, so a second run starts with no pieces and no uploaded bytes.
            needUploadPieceList.clear()
            serverPartsList.clear()
            uploadedETag.clear()
            serverPartsHasLoaded = false
            uploadSuccessCnt.set(0)
            partTotal = 0
            uploadSizeTotal = 0L
            if (fileLength <= 0L) {
                logE("${uploadTask.fileUri} Not Found!!")
                changeState(UploadMovieTaskStatus.FILE_NOT_MATCH)
                notifyListenerError("${uploadTask.fileUri} NotFound")
                return
            }
            // Ceiling division: 12582912 bytes gives 2 full pieces plus a remainder of 2097152, so
            // partTotal is 3.
            partTotal = (fileLength / PIECE_SIZE).toInt()
            if (fileLength % PIECE_SIZE != 0L) partTotal++

            for (i in 0 until partTotal) {
                // The 1L makes the product a Long; as an Int, the start of piece 410 (2149580800)
                // would overflow.
                val start = i * 1L * PIECE_SIZE
                var end = (i + 1) * 1L * PIECE_SIZE
                // Clips the last piece, e.g. the third piece of 12582912 bytes spans 10485760 to
                // 12582912.
                if (end > fileLength) end = fileLength
                nativePieceList += PieceBlockInfo(
                    i, start, end, uploadTask
                )
            }
        }

        @Synchronized
        fun updateStartInfoToPiece(uploadStartInfo: UploadStartInfo) {
            // Returning here leaves serverPartsHasLoaded false, which startUpload reports as an
            // error through checkUploadReqInfoValid.
            if (nativePieceList.isEmpty()) return
            if (mCurrentState == UploadMovieTaskStatus.FILE_NOT_MATCH) return
            serverPartsList.clear()
            needUploadPieceList.clear()
            uploadSuccessCnt.set(0)
            serverPartsHasLoaded = true
            uploadStartInfo.data!!.apply {
                // Written back to uploadTask, where the complete request and later start URLs read
                // it.
                uploadTask.videoId = videoId!!
                parts?.let { parts ->
                    serverPartsList += parts
                    for (item in parts) {
                        // Server part numbers are 1-based, so part 1 maps to index 0; a number
                        // outside 1 to the piece count throws.
                        nativePieceList[item.partNumber - 1].uploadUrl = item.url
                    }
                    // Only pieces with a non-empty uploadUrl are sent and counted for completion.
                    needUploadPieceList += nativePieceList.filter {
                        !TextUtils.isEmpty(it.uploadUrl)
                    }

                    if (parts.size != nativePieceList.size) {
                        // Pieces the server did not list are credited up front by count, not
                        // bytes: 3 pieces with 2 listed gives (3 - 2) * 100 / 3 = 33.
                        progressOffset = (nativePieceList.size - parts.size) * 100 / nativePieceList.size
                    }
                    logD(
                        "progressOffset -> $progressOffset" + ",  parts -> ${parts.size}" + ", pieces -> ${nativePieceList.size}"
                    )
                }
            }
        }

        fun getUploadStartUrl(): String {
            // Only the file name is URL-encoded; partTotal and the hash come from clsFileInfo,
            // which must run first.
            var url =
                "/api/v3/video/upload/start?uploadType=${uploadTask.uploadType}&fileName=${URLEncoder.encode("${uploadTask.fileName}", "UTF-8")}&fileType=${uploadTask.contentType}&fileHash=${firstPieceFileHash}&serviceName=${uploadTask.serviceName}&partTotal=${partTotal}"
            // Appended only when set, as it is when the same UploadTask object went through an
            // earlier start response.
            if (!TextUtils.isEmpty(uploadTask.videoId)) {
                url += "&videoId=${uploadTask.videoId}"
            }
            return url
        }

        fun getUploadCompleteUrl() = "/api/v3/video/upload/complete"
    }
}
