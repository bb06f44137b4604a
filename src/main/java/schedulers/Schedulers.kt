/*
 * Gives the shared RxJava I/O scheduler under the app's own name.
 */
package schedulers

import io.reactivex.rxjava3.core.Scheduler

object Schedulers {
    fun io(): Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
}
