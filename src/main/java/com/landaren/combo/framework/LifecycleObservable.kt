/*
 * Keeps one process-wide list of application lifecycle callbacks and passes background and
 * foreground events to each of them in the order they were registered. registerApplicationObserver
 * appends to applicationCallbackList, and the two invoke methods walk that list calling
 * onBackground or onForeground. Each method first asks its RuntimeDirector whether its own index
 * is redirected, and if so hands the call to invocationDispatch and returns early.
 */
package com.landaren.combo.framework

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object LifecycleObservable {
    // Hotfix patch hook
    @JvmField
    var m__m: RuntimeDirector? = null

    @JvmField
    val applicationCallbackList: ArrayList<ApplicationLifecycleCallback> = ArrayList()

    /**
     * Index 1 of the director replaces the whole loop, so when it is redirected no callback is
     * notified here.
     */
    fun invokeApplicationBackground(){
        m__m?.let {
            if (it.isRedirect(1)){
                 it.invocationDispatch(1,this, EmptyArgs.args)
                 return
             }
        }
        applicationCallbackList.forEach {
            it.onBackground()
        }
    }

    fun invokeApplicationForeground(){
        m__m?.let {
            if (it.isRedirect(2)){
                 it.invocationDispatch(2,this, EmptyArgs.args)
                 return
             }
        }
        applicationCallbackList.forEach {
            it.onForeground()
        }
    }

    /**
     * Default methods do nothing unless the class-level director claims index 0 (background) or 1
     * (foreground); subclasses override them to react to the events.
     */
    abstract class ApplicationLifecycleCallback{
        companion object {
            // Hotfix patch hook
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        open fun onBackground(){
            m__m?.let {
                if (it.isRedirect(0)){
                     it.invocationDispatch(0,this, EmptyArgs.args)
                 }
            }
        }

        open fun onForeground(){
            m__m?.let {
                if (it.isRedirect(1)){
                     it.invocationDispatch(1,this, EmptyArgs.args)
                 }
            }
        }
    }

    /**
     * No duplicate check is made, so registering the same callback twice makes it notified twice
     * per event; index 0 redirects the call.
     */
    fun registerApplicationObserver(callback: ApplicationLifecycleCallback){
        m__m?.let {
            if (it.isRedirect(0)){
                 it.invocationDispatch(0,this, arrayOf(callback))
                 return
             }
        }
        applicationCallbackList.add(callback)
    }
}
