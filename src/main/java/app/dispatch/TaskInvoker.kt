/*
 * Packages many unrelated zero-argument tasks behind one Function0: the constructor's kind picks
 * the branch of invoke, and value is cast to whatever that branch expects. A wrong pairing of kind
 * and value fails with a ClassCastException only when invoke runs, not at construction. Branches
 * range from building serialization descriptors and normalizing query pipelines to enqueueing work
 * chains, resetting scheduled jobs, reading navigation state and creating ciphers. This class
 * caches nothing, so each invoke repeats its branch's work on the same value.
 */
package app.dispatch

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

import androidx.lifecycle.A0
import androidx.lifecycle.F_2
import androidx.lifecycle.H_2
import androidx.lifecycle.i_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.v_2
import androidx.lifecycle.y0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import app.compose.ObservableState
import app.compose.StateFactory
import app.compose.StatePolicy
import app.db.SharedStatement
import app.jobs.JobSchedulers
import app.jobs.JobSupport
import app.jobs.Texts
import app.navigation.NavEntry
import app.navigation2.HandleViewModel
import app.pipeline.Pipeline
import app.query.Field
import app.query.FieldsStage
import app.query.LimitStage
import app.query.OffsetStage
import app.query.SortStage
import app.query.Stage
import app.savedstate.StateObserver
import app.savedstate.StateOwner
import app.serialization.PolymorphicTypeSerializer
import app.serialization.descriptors.BuiltDescriptor
import app.serialization.descriptors.ContextualDescriptor
import app.serialization.descriptors.Descriptor
import app.serialization.descriptors.OpenPolymorphicKind
import app.serialization.support.SerialSupport
import app.share.ShareHost
import app.support.ContextSupport
import app.support.Descriptors
import app.text.DeferredCall
import app.work.SchedulerDispatch
import app.work.WorkChain
import app.work.WorkRuntime
import app.work.data.BulkUpdateStatement
import app.work.enqueue.ChainEnqueuer
import app.work.enqueue.EnqueueChecks

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

import kotlin.reflect.KType

import ru.evtatia.sdk.auth.api.crypt.ApiKeyProviderImpl
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.kassa.payments.paymentOptionList.f0_2
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView

// Runs one of several deferred tasks selected by [kind].
class TaskInvoker(val value: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Kinds 0 to 25 have their own branches; any other kind, negative values included, falls to
     * the else branch and treats value as a StateOwner.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(): Any? = when (kind) {
        // Returns value unchanged, so kind 0 acts as a constant supplier.
        0 -> value
        1 -> {
            val serializer = value as PolymorphicTypeSerializer
            // The descriptor is built under the fixed polymorphic name with no type parameters,
            // and a BoundMapper of kind 3 over the serializer supplies its elements; the result is
            // then tied to the serializer's base class.
            val descriptor = Descriptors.build(
                "kotlinx.serialization.Polymorphic",
                OpenPolymorphicKind.INSTANCE,
                emptyArray<Descriptor>(),
                BoundMapper(serializer, 3),
            )
            ContextualDescriptor(descriptor, serializer.baseClass)
        }
        // Expects a list whose first element is a KType; an empty list throws
        // IndexOutOfBoundsException.
        2 -> ((value as ArrayList<*>)[0] as KType).classifier
        3 -> {
            val descriptor = value as BuiltDescriptor
            // The hash is computed from the descriptor together with its type parameter
            // descriptors.
            SerialSupport.descriptorHashCode(descriptor, descriptor.typeParameterDescriptors)
        }
        4 -> {
            val pipeline = value as Pipeline
            // Limit and offset stages need a preceding sort; a sort without an ordering
            // on "__name__" gets one appended.
            buildList<Stage> {
                // Records whether a sort stage has been emitted yet; once it is true, later limit
                // and offset stages are copied without another default sort.
                var sorted = false
                for (stage in pipeline.stages as ArrayList<Stage>) {
                    if (stage !is LimitStage && stage !is OffsetStage) {
                        if (stage is SortStage) {
                            var sort = stage
                            val orderings = sort.orderings
                            val nameIndex = orderings.indexOfFirst { (it.expression as? Field)?.name == "__name__" }
                            if (nameIndex < 0) {
                                // Example: a sort on field a gains the name ordering last, giving
                                // [a, __name__], and keeps its options; a sort that already orders
                                // on __name__ at any position is kept as it is.
                                sort = SortStage((orderings.toList() + Field.nameOrdering()).toTypedArray(), sort.options)
                            }
                            add(sort)
                            sorted = true
                            continue
                        }
                        add(stage)
                        continue
                    }
                    // Example: stages [where, limit] become [where, default sort, limit].
                    if (!sorted) {
                        add(SortStage.DEFAULT)
                        sorted = true
                    }
                    add(stage)
                }
                // A pipeline with no sort, limit or offset still ends with the default sort, so
                // the output always holds at least one sort stage.
                if (!sorted) {
                    add(SortStage.DEFAULT)
                }
            }
        }
        5 -> {
            val chain = value as WorkChain
            val tag = ChainEnqueuer.TAG
            val runtime = chain.runtime
            // The ids are copied into a separate set, so the check below iterates over the copy
            // rather than chain.ids.
            val ids = HashSet<String>()
            ids.addAll(chain.ids)
            val prerequisites = WorkChain.prerequisiteIds(chain)
            // A prerequisite that is also one of the chain's own ids means a cycle.
            val iterator = ids.iterator()
            // Example: with ids {a, b} and prerequisites {b}, the loop stops when next() returns b
            // and hasCycles stays true; with prerequisites {c}, the iterator runs out and
            // hasCycles becomes false. An empty id set never reports a cycle.
            var hasCycles = true
            do {
                if (!iterator.hasNext()) {
                    ids.removeAll(chain.ids)
                    hasCycles = false
                    break
                }
            } while (!prerequisites.contains(iterator.next()))
            if (hasCycles) {
                throw IllegalStateException("WorkContinuation has cycles ($chain)")
            }
            val database = runtime.database
            val configuration = runtime.configuration
            // c() comes before the limit check and the insertion, p() runs only after both
            // succeed, and k() sits in finally so it still runs when checkLimits or addToDatabase
            // throws.
            database.c()
            val needsScheduling = try {
                EnqueueChecks.checkLimits(database, configuration, chain)
                val added = ChainEnqueuer.addToDatabase(chain)
                database.p()
                added
            } finally {
                database.k()
            }
            // The schedulers are called only when addToDatabase returned true, and only after k()
            // has run.
            if (needsScheduling) {
                SchedulerDispatch.schedule(configuration, runtime.database, runtime.schedulers)
            }
            Unit
        }
        6 -> {
            val runtime = value as WorkRuntime
            val database = runtime.database
            val sdk = Build.VERSION.SDK_INT
            val context = runtime.context
            val tag = JobSupport.TAG
            // On API 34 and above, cancelAll is called on the scheduler obtained for the context
            // first; the per-job cancellation below runs on every version.
            if (sdk >= 34) {
                JobSchedulers.forContext(context).cancelAll()
            }
            val scheduler = context.getSystemService("jobscheduler") as JobScheduler
            val jobs = JobSupport.pendingJobs(context, scheduler)
            // A null or empty pending list skips the loop; otherwise each job is cancelled by its
            // id.
            if (jobs != null && !jobs.isEmpty()) {
                for (info in jobs as ArrayList<JobInfo>) {
                    JobSupport.cancelJob(scheduler, info.id)
                }
            }
            val queries = database.u()
            val db: WorkDatabase = queries.database as WorkDatabase_Impl
            db.b()
            val statement: SharedStatement = queries.bulkUpdateStatement as BulkUpdateStatement
            // The compiled statement is acquired once and handed back to the shared statement in
            // the outer finally, whether execute succeeds or throws; inside, db.p() runs only
            // after a successful execute, and db.k() always follows.
            val compiled = statement.acquire()
            try {
                db.c()
                try {
                    compiled.execute()
                    db.p()
                } finally {
                    db.k()
                }
            } finally {
                statement.release(compiled)
            }
            // Rescheduling is reached only when the statement work completed without throwing.
            SchedulerDispatch.schedule(runtime.configuration, database, runtime.schedulers)
            Unit
        }
        7 -> {
            (value as i_2).m = null
            Unit
        }
        8 -> m0_2.i(value as A0)
        // Kinds 9 and 10 each return a new iterator, over an Array and over an Iterable
        // respectively.
        9 -> (value as Array<Any?>).iterator()
        10 -> (value as Iterable<*>).iterator()
        11 -> {
            val host = value as ShareHost
            // The activity is preferred, and the host's context is used only when activity is
            // null; the package name is then joined with a fixed suffix.
            val activity: Context? = host.activity as Activity?
            Texts.concat((activity ?: host.context as Context).packageName, ".flutter.share_provider")
        }
        12 -> {
            val state = (value as NavEntry).state
            // The handle is refused before the saved state is ready and again once the lifecycle
            // has reached DESTROYED, each case with its own message.
            if (!state.savedStateReady) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if ((state.lifecycle as H_2).d == v_2.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            (u0_2.b(y0_2.Companion, state.entry as NavEntry, (state.defaultFactory as Lazy<*>).value as v0_2, 4)
                .get(HandleViewModel::class) as HandleViewModel).handle
        }
        13 -> ContextSupport.resolve(value as Context)
        14 -> {
            // Keeps only the entries whose destination navigator is named "composable", in their
            // original order; the result is a new list, empty when nothing matches.
            val entries = (value as ObservableState<*>).value as List<*>
            val list = ArrayList<Any?>()
            for (entry in entries) {
                if ((entry as NavEntry).destination.navigatorName == "composable") {
                    list.add(entry)
                }
            }
            list
        }
        // The paths are collected into a HashSet, so duplicate field paths collapse and their
        // order is not kept.
        15 -> (value as FieldsStage).fields.map { it.path() }.toHashSet()
        16 -> ApiKeyProviderImpl.b(value as ApiKeyProviderImpl)
        17 -> StateFactory.create((value as AuthRoute.LoginEnter).passwordRecoverySuccess, StatePolicy.DEFAULT)
        18 -> {
            val phone = (value as ru.evtatia.sdk.auth.phone.enter.presentation.n_2).b
            // A null phone value is treated as an empty string before both transformation calls.
            val text = phone ?: ""
            val stripped = ru.evtatia.sdk.auth.phone.enter.presentation.m_2.a_3.d(text, "")
            StateFactory.create(ru.evtatia.sdk.auth.phone.enter.presentation.m_2.b.d(stripped, ""), StatePolicy.DEFAULT)
        }
        19 -> {
            (value as ru.evtatia.sdk.auth.router.account.b_2).a()
            Unit
        }
        20 -> {
            (value as ru.evtatia.sdk.auth.router.auth.a_2).a()
            Unit
        }
        21 -> ru.evtatia.sdk.auth.waitConfirm.impl.c_2((value as ru.evtatia.sdk.auth.waitConfirm.presentation.a_2).a)
        // nextInt(10) yields a value from 0 to 9 inclusive.
        22 -> (value as f0_2).d.nextInt(10)
        23 -> {
            val spec = value as ru.evtatia.sdk.kassa.payments.secure.b_2
            // A new AES/CBC/PKCS5Padding cipher is created on every call, and the key and IV come
            // from invoking the spec's two function members at that moment, so both are fetched
            // again each time.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(spec.a, spec.b.invoke() as Key, IvParameterSpec(spec.c.invoke() as ByteArray))
            cipher
        }
        24 -> {
            (value as DeferredCall).invoke()
            Unit
        }
        25 -> BankCardView.u(value as ru.evtatia.sdk.kassa.payments.ui.view.c_2)
        else -> {
            // Adds a new StateObserver, bound to the same owner, to the owner's lifecycle.
            val owner: F_2 = value as StateOwner
            owner.lifecycle.a(StateObserver(owner, 0))
            Unit
        }
    }
}
