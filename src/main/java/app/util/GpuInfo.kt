/*
 * Collects the GL renderer, vendor, version and extension strings into shared fields by adding a
 * GLSurfaceView to a parent view. The GL thread fills the fields in onSurfaceCreated, sets
 * initialized and then runs the stored callback, so callers should call initGlSurfaceView and read
 * the fields only once that callback fires.
 */
package app.util

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import app.log.SoraLog
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

object GpuInfo {
    var initialized: Boolean = false
    var glRenderer: String = ""
    var glVendor: String = ""
    var glVersion: String = ""
    var glExtensions: String = ""

    /**
     * Replaced on every initGlSurfaceView call, even when already initialized, but invoked only
     * from loadGpuData.
     */
    var initGpuInfoCallback: () -> Unit = {}

    // Only reads the GPU strings once the GL surface has been created; draws nothing.
    class GlRenderer : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            loadGpuData(gl)
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

        }

        override fun onDrawFrame(gl: GL10?) {

        }
    }

    fun initGlSurfaceView(parent: ViewGroup?, glSurfaceView: GLSurfaceView, initGpuInfoCallback: () -> Unit) {
        this.initGpuInfoCallback = initGpuInfoCallback
        if (!initialized) {
            // A null parent skips all setup, so no surface is created and the callback never runs.
            parent?.apply {
                try {
                    glSurfaceView.setEGLContextClientVersion(1)
                    // Asks for 8 bits each of red, green, blue and alpha, with no depth or stencil
                    // buffer.
                    glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
                    glSurfaceView.setRenderer(GlRenderer())
                    this.addView(glSurfaceView)
                    SoraLog.debug("glSurfaceView init success")
                } catch (e: Exception) {
                    SoraLog.debug("glSurfaceView init exception: e = ${e.message}")
                }
            }
        }
    }

    private fun loadGpuData(gl: GL10?) {
        // A null gl or a null string leaves the field empty rather than null.
        glRenderer = gl?.glGetString(GL10.GL_RENDERER) ?: ""
        glVendor = gl?.glGetString(GL10.GL_VENDOR) ?: ""
        glVersion = gl?.glGetString(GL10.GL_VERSION) ?: ""
        glExtensions = gl?.glGetString(GL10.GL_EXTENSIONS) ?: ""
        initialized = true
        // Runs on the GL thread, not the UI thread.
        initGpuInfoCallback()
        SoraLog.debug("setGpuData: gl_renderer = $glRenderer, gl_vendor = $glVendor, gl_version = $glVersion, gl_extensions = $glExtensions")
    }
}
