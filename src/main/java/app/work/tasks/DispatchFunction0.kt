/*
 * Packs six argument-free actions and a default into one Function0 chosen by an integer, with four
 * untyped slots cast per branch. Branch 0 moves a running WorkManager job toward the foreground
 * and sends its notification details to SystemForegroundService. Branches 1 and 2 forward to
 * helpers, and branch 3 deletes a stored IV and key and replaces two cipher fields. Branch 4
 * fabricates a linked card from random data, while branch 5 and the default build two-factor
 * confirmation objects from an EntryPointActivity. Branches 1 to 3 end with Unit, branch 0 returns
 * null, and the rest return what they build.
 */
package app.work.tasks

import G9.y_2
import O.c0_2
import Y2.w_2
import Z2.D_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.work.impl.foreground.SystemForegroundService
import app.work.tasks.j
import app.work.tasks.o_2
import kotlin.jvm.functions.Function0
import java.util.UUID
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.model.ConfirmationType
import ru.evtatia.sdk.kassa.payments.model.LinkedCard
import ru.evtatia.sdk.kassa.payments.model.P_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.f0_2
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.EntryPointActivity

/**
 * The role of each slot depends on selector; casts fail with ClassCastException when they
 * disagree.
 */
class DispatchFunction0(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val selector: Int) : Function0<Any?> {
    /**
     * This constructor puts config in the first slot and context in the fourth, which is where
     * branch 5 and the default read them.
     */
    constructor(context: Context, config: Config, o1: Any?, o2: Any?, selector: Int) : this(config, o1, o2, context, selector)

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // Moves the running work to the foreground service and posts its notification.
                val updater = first as o_2
                val workId = second as UUID
                val foregroundInfo = third as Y2.n_2
                val context = fourth as Context
                val workSpecId = workId.toString()
                val workSpec = updater.c.m(workSpecId)
                // The call is refused when no spec exists or when S3.r_2.d accepts the spec's
                // state value, with the same message used for progress updates.
                if (workSpec == null || S3.r_2.d(workSpec.b)) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker " + "signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b
                // Holding processor.k keeps the removal from g, the insert into f and the lock
                // setup together for any code synchronizing on the same object.
                synchronized(processor.k) {
                    w_2.e().f(Z2.d_2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground")
                    val wrapper = processor.g.remove(workSpecId) as D_2?
                    if (wrapper != null) {
                        // The ProcessorForegroundLck lock is created and acquired only while the
                        // field is null, so later moves reuse it.
                        if (processor.a == null) {
                            processor.a = j.a(processor.b, "ProcessorForegroundLck")
                            processor.a.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val intent = g3.a_2.a(processor.b, za.d_2.b0(wrapper.a), foregroundInfo)
                        val appContext = processor.b
                        // API 26 and later take a separate start path; older releases call
                        // startService directly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            A1.t_2.s(appContext, intent)
                        } else {
                            appContext.startService(intent)
                        }
                    }
                }
                // The spec's id and generation are sent as extras alongside the notification id,
                // service type and notification taken from foregroundInfo.
                val generationalId = za.d_2.b0(workSpec)
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                return null
            }
            1 -> {
                ru.evtatia.sdk.auth.passport.presentation.g_2.b(first as Activity, second as ResultData,
                        third as AuthRoute.PassportProfile, fourth as tb.s_2)
            }
            2 -> {
                val guard = first as c0_2
                val source = second as O9.c_2
                val sink = third as tb.s_2
                val mutableState = fourth as MutableState
                T6.a_2.M(guard, source, G9.n_2(16, sink, mutableState))
            }
            3 -> {
                // Drops the stored cipher state and lets both ciphers rebuild it lazily.
                val storage = first as ru.evtatia.sdk.kassa.payments.secure.f_2
                val keyHolder = second as ru.evtatia.sdk.kassa.payments.secure.a_2
                val firstCipher: ru.evtatia.sdk.kassa.payments.secure.b_2 = third as ru.evtatia.sdk.kassa.payments.secure.e_2
                val secondCipher: ru.evtatia.sdk.kassa.payments.secure.b_2 = fourth as ru.evtatia.sdk.kassa.payments.secure.d_2
                // apply() commits asynchronously, so the cipherIv removal is visible in memory at
                // once but may reach disk later; the keystore entry is deleted right after.
                val editor: SharedPreferences.Editor = storage.a.edit()
                editor.remove("cipherIv")
                editor.apply()
                keyHolder.c.deleteEntry("cipherKey")
                keyHolder.a()
                // Both ciphers get a new value built the same way with tag 23, each wrapping its
                // own instance.
                firstCipher.d = y4.a_2.q0(F9.q_2(firstCipher, 23))
                secondCipher.d = y4.a_2.q0(F9.q_2(secondCipher, 23))
            }
            4 -> {
                // Builds a test linked card with a random 16-digit number and a masked pan.
                val ids = first as Iterator<*>
                val cardSource = second as f0_2
                val charge = third as Amount
                val fee = fourth as ru.evtatia.sdk.kassa.payments.model.X_2
                // The card number comes from cardSource through F9.n_2 calls given a limit of 16
                // and an empty separator.
                val number: String = F9.n_2.X(F9.n_2.b0(F9.n_2.W(F9.q_2(cardSource, 22)), 16), "")
                // Each call takes one id from the shared iterator; next() on an exhausted iterator
                // throws NoSuchElementException.
                val id = (ids.next() as Number).toInt()
                val brands = P_2.values()
                val random = cardSource.d
                // The index ranges from 0 up to but not including the number of P_2 values, so any
                // brand can be picked.
                val brand = brands[random.nextInt(P_2.values().size)]
                // Indices 4 to 12 span eight characters, the same count as the eight asterisks
                // passed with them.
                val pan = G9.r_2.e1(number, 4, 12, y_2.D0(8, "*")).toString()
                // nextInt(10) < 5 holds for five of the ten possible values, so about half the
                // cards get a name and the rest get null.
                val testCardName = if (random.nextInt(10) < 5) "testCardName" else null
                // REDIRECT is the only confirmation type these cards offer.
                val confirmationTypes = sa.b_2.L(ConfirmationType.REDIRECT)
                return LinkedCard(id, charge, fee, null, null, number, brand, pan, testCardName, true, true, confirmationTypes, false)
            }
            5 -> {
                val context = fourth as Context?
                val config = first as Config
                val repository = second as ru.evtatia.sdk.two_fa.emailConfirm.impl.D_2
                val keys = third as ru.evtatia.sdk.two_fa.emailConfirm.impl.e_2
                // A null context, or one that is not an EntryPointActivity, throws at this cast.
                val activity = context as EntryPointActivity
                return ru.evtatia.sdk.two_fa.emailConfirm.impl.d_2(config, repository, keys, activity)
            }
            else -> {
                val context = fourth as Context?
                val config = first as Config
                val viewModel = second as ru.evtatia.sdk.two_fa.smsConfirm.impl.a_2
                val deps = third as ru.evtatia.sdk.two_fa.smsConfirm.impl.f_2
                // As in branch 5, the context must be a non-null EntryPointActivity or this cast
                // throws.
                val activity = context as EntryPointActivity
                return ru.evtatia.sdk.two_fa.smsConfirm.impl.e_2(config, viewModel, deps, activity)
            }
        }
        return Unit
    }
}
