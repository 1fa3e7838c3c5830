package credentials.runnables

import android.app.job.JobParameters
import android.app.job.JobService

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.rs0

import exceptions.CreateCredentialException

import io.appmetrica.analytics.idsync.impl.p_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig

/**
 * Runs one of three actions chosen by methodId. Id 0 delivers a CreateCredentialException to the
 * password controller's callback, id 1 tells the scheduler job service that the job is done, and
 * any other id passes a RequestConfig to p_2.a.
 */
class ControllerTask(val receiver: Any, val methodId: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> {
                val controller = receiver as CredentialProviderCreatePasswordController
                val error = argument as CreateCredentialException
                (controller.callback as rs0).c(error)
            }
            1 -> {
                val jobService: JobService = receiver as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false asks the system not to reschedule the finished job.
                jobService.jobFinished(jobParameters, false)
            }
            else -> {
                p_2.a(receiver as p_2, argument as RequestConfig)
            }
        }
    }
}
