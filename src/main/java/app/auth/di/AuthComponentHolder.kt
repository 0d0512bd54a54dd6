/*
 * Holds the state for three unrelated jobs in sixteen untyped fields, and which job an instance
 * serves depends on the constructor that built it. The first constructor sets up a throttled,
 * mutex-guarded request flow. The second keeps auth API objects that the create* methods assemble
 * into repositories. The third allocates limb buffers for X25519 scalar multiplication over p =
 * 2^255 - 19. In that third role, multiplyScalar drives add, subtract and multiply, which end in
 * reduce and normalize. Every accessor casts a field to the type its matching constructor stored,
 * so it must only be used on an instance built by that constructor.
 */
package app.auth.di

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import module.AuthModule
import app.spay.C0_2
import app.spay.We
import prefs.Preference
import prefs.PreferenceStore
import remote.RemoteRepository
import repository.ApiRepository
import repository.RepositoryConfig
import ru.fp.sdk.corext.D4_2
import ru.fp.sdk.corext.Da_2
import ru.fp.sdk.corext.M3_2
import ru.fp.sdk.corext.Ma_2
import ru.fp.sdk.corext.N6_2
import ru.fp.sdk.corext.N9_2
import ru.fp.sdk.corext.Q_2
import ru.fp.sdk.corext.e4_2
import ru.fp.sdk.corext.i_2
import ru.fp.sdk.corext.m2_2
import ru.fp.sdk.corext.q9_2
import ru.fp.sdk.corext.qa_2
import ru.fp.sdk.corext.u7_2
import ru.fp.sdk.corext.x5_2
import ru.fp.sdk.corext.z0_2
import ru.evtatia.sdk.auth.AuthEntryActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.events.BusinessLogicEventSubscriber
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.yooprofiler.YooProfiler
import servertime.ServerTimeRepository

/**
 * Shared holder whose fields serve three roles: the first constructor wires the
 * event handling state, the second the auth SDK repositories, the third the limb
 * buffers of the X25519 Montgomery ladder.
 */
@Suppress("UNCHECKED_CAST")
class AuthComponentHolder {

    /**
     * In the ladder role x1 holds the base u-coordinate: each step multiplies the new z3 by it.
     * The state pair is (x2, z2) and the difference pair is (x3, z3). The ladderA to ladderCB
     * buffers hold intermediate values of one step.
     */
    @JvmField val x1: Any?
    @JvmField val x2: Any?
    @JvmField val x3: Any?
    @JvmField val z2: Any?
    @JvmField val z3: Any?
    @JvmField val ladderA: Any?
    @JvmField val ladderB: Any?
    @JvmField val ladderC: Any?
    @JvmField val ladderD: Any?
    @JvmField val ladderE: Any?
    @JvmField val ladderAA: Any?
    @JvmField val ladderBB: Any?
    @JvmField val ladderDA: Any?
    @JvmField val ladderCB: Any?
    @JvmField val product: Any?
    @JvmField val scratch: Any?

    constructor(
        scope: i_2,
        processor: N6_2,
        repositoryConfig: RepositoryConfig,
        options: qa_2,
        state: Ma_2,
        listener: M3_2,
        controller: z0_2,
        store: PreferenceStore,
        firstPreference: Preference,
        secondPreference: Preference,
    ) {
        ladderA = scope
        ladderAA = processor
        ladderB = repositoryConfig
        ladderBB = options
        ladderC = state
        ladderCB = listener
        ladderD = controller
        ladderDA = store
        ladderE = firstPreference
        scratch = secondPreference
        // The flows start as not loading (false), with the interval set to 30000 ms and the last
        // request time at 0. With a last time of 0, the first awaitThrottle call finds the elapsed
        // time far above the limit and does not wait.
        x1 = Mutex()
        x2 = MutableStateFlow(false)
        x3 = MutableStateFlow<Any?>(null)
        z2 = MutableStateFlow<Any?>(null)
        // Минимальный интервал между запросами, мс
        z3 = MutableStateFlow(30000L)
        // Время последнего запроса
        product = MutableStateFlow(0L)
        // Every field is assigned before this line, so the q9_2 object receives a fully
        // initialised holder.
        scope.a(q9_2(this, null, 0))
    }

    constructor(
        emailConfirmModule: ru.evtatia.sdk.auth.email.confirm.di.b_2,
        apiModule: ru.evtatia.sdk.auth.api.di.a_2,
        accountApiModule: ru.evtatia.sdk.auth.api.di.account.a_2,
        secondEmailConfirmModule: ru.evtatia.sdk.auth.email.confirm.di.b_2,
        secondApiModule: ru.evtatia.sdk.auth.api.di.a_2,
        secondAccountApiModule: ru.evtatia.sdk.auth.api.di.account.a_2,
        thirdApiModule: ru.evtatia.sdk.auth.api.di.a_2,
        emailModule: ru.evtatia.sdk.auth.email.confirm.di.a_2,
        secondEmailModule: ru.evtatia.sdk.auth.email.confirm.di.a_2,
        passwordEnterModule: ru.evtatia.sdk.auth.password.enter.di.b_2,
        thirdEmailModule: ru.evtatia.sdk.auth.email.confirm.di.a_2,
        oauthNotFoundModule: ru.evtatia.sdk.auth.oauth.notFound.di.a_2,
        fourthEmailModule: ru.evtatia.sdk.auth.email.confirm.di.a_2,
        authModule: AuthModule,
        activity: AuthEntryActivity,
        config: Lazy<*>,
        resultData: ResultData,
        enrollmentApi: ru.evtatia.sdk.auth.api.enrollment.a_2,
        registrationApi: ru.evtatia.sdk.auth.api.registrationV2.api.a_2,
        loginApi: ru.evtatia.sdk.auth.api.login.a_2,
        accountApi: ru.evtatia.sdk.auth.api.account.a_2,
        api: ru.evtatia.sdk.auth.api.passwordRecovery.a_2,
        profiler: YooProfiler,
        serverTime: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger,
        apiHost: ru.evtatia.sdk.auth.api.d_2,
        enabled: Boolean?,
        eventHandler: BusinessLogicEventSubscriber,
        locationHeaderManager: LocationHeaderManager,
    ) {
        ladderA = enrollmentApi
        ladderAA = apiHost
        ladderB = serverTime
        ladderBB = enabled
        ladderC = registrationApi
        ladderCB = config
        ladderD = locationHeaderManager
        ladderDA = loginApi
        ladderE = profiler
        scratch = resultData
        x1 = activity
        x2 = api
        x3 = analyticsLogger
        z2 = eventHandler
        z3 = accountApi
        // InstanceFactory wraps the config object that already exists. DoubleCheck memoizes the
        // C0_2 provider, so every get returns the value created on the first call.
        val configFactory = InstanceFactory.create(config)
        product = DoubleCheck.provider(C0_2(configFactory, 5))
    }

    constructor() {
        // Each field element is ten limbs of 26 bits, except the top limb, which is kept to 21
        // bits: 9 × 26 + 21 = 255 bits. product (20 longs) and scratch (20 ints) are large enough
        // for an unreduced 19-coefficient product.
        x1 = IntArray(10)
        x2 = IntArray(10)
        x3 = IntArray(10)
        z2 = IntArray(10)
        z3 = IntArray(10)
        ladderA = IntArray(10)
        ladderB = IntArray(10)
        ladderC = IntArray(10)
        ladderD = IntArray(10)
        ladderE = IntArray(10)
        ladderAA = IntArray(10)
        ladderBB = IntArray(10)
        ladderDA = IntArray(10)
        ladderCB = IntArray(10)
        product = LongArray(20)
        scratch = IntArray(20)
    }

    companion object {
        /**
         * Only valid on a holder from the first constructor. It returns the Boolean flow that
         * starts as false.
         */
        @JvmStatic
        fun getLoadingState(holder: AuthComponentHolder): MutableStateFlow<Boolean> =
            holder.x2 as MutableStateFlow<Boolean>

        /**
         * Returns true for D4_2, u7_2 and Da_2, and false for the rest. N9_2 passes its three
         * fields to the listener's a, and Da_2 passes its a to the processor's g. Because the when
         * has no else branch, the compiler requires these cases to cover every subtype of e4_2.
         */
        @JvmStatic
        suspend fun handleEvent(holder: AuthComponentHolder, event: e4_2): Boolean = when (event) {
            is N9_2 -> {
                (holder.ladderCB as M3_2).a(event.a, event.b, event.c)
                false
            }
            is Q_2, is x5_2, is m2_2 -> false
            is D4_2, is u7_2 -> true
            is Da_2 -> {
                (holder.ladderAA as N6_2).g(event.a)
                true
            }
        }

        // Ждёт, пока с последнего запроса не пройдёт заданный интервал
        @JvmStatic
        suspend fun awaitThrottle(holder: AuthComponentHolder) {
            // Example: with a limit of 30000 and a last time 12000 ms ago, elapsed is 12000 and
            // the call suspends for 18000 ms. The method only reads the two flows, so the last
            // request time must be written through getLastRequestTime.
            val now = System.currentTimeMillis()
            val last = (holder.product as MutableStateFlow<Long>).value
            val limit = (holder.z3 as MutableStateFlow<Long>).value
            val elapsed = now - last
            if (elapsed < limit) {
                delay((limit - elapsed).coerceAtLeast(0L))
            }
        }

        @JvmStatic
        fun getController(holder: AuthComponentHolder): z0_2 = holder.ladderD as z0_2

        @JvmStatic
        fun getLastRequestTime(holder: AuthComponentHolder): MutableStateFlow<Long> =
            holder.product as MutableStateFlow<Long>

        @JvmStatic
        fun conditionalSwap(a: IntArray, b: IntArray, swap: Int) {
            // When swap is 1 the mask is all ones and the xor exchanges a[i] and b[i]. When swap
            // is 0 the mask is zero and both stay unchanged. There is no branch on the bit. Only 0
            // and 1 are meaningful values for swap.
            val mask = -swap
            for (i in 0 until 10) {
                val sum = mask and (a[i] xor b[i])
                a[i] = a[i] xor sum
                b[i] = b[i] xor sum
            }
        }

        @JvmStatic
        fun getPreferenceStore(holder: AuthComponentHolder): PreferenceStore =
            holder.ladderDA as PreferenceStore

        @JvmStatic
        fun getScope(holder: AuthComponentHolder): i_2 = holder.ladderA as i_2

        @JvmStatic
        fun getMutex(holder: AuthComponentHolder): Mutex = holder.x1 as Mutex

        /**
         * Returns the Job produced by the scope's a for a new We built on this holder.
         */
        @JvmStatic
        fun launchTask(holder: AuthComponentHolder): Job =
            (holder.ladderA as i_2).a(We(holder, null, 21))

        @JvmStatic
        fun subtract(res: IntArray, a: IntArray, b: IntArray) {
            // Вычитание по модулю p = 2^255 - 19
            var borrow = 0
            for (i in 0 until 10) {
                // Bit 26 of the signed difference flags a borrow. Arithmetic shr keeps a negative
                // difference negative, so "and 1" yields 1 and the next limb takes one extra unit
                // off.
                borrow = a[i] - b[i] - (borrow shr 26 and 1)
                res[i] = borrow and 0x3FFFFFF
            }
            // If the top limb still borrowed, 19 (0x13) comes off the low limb, and that borrow
            // ripples up again.
            var carry = res[0] - (-(borrow shr 26 and 1) and 0x13)
            res[0] = carry and 0x3FFFFFF
            for (i in 1 until 10) {
                carry = res[i] - (carry shr 26 and 1)
                res[i] = carry and 0x3FFFFFF
            }
            // Cutting the top limb to 21 bits keeps the result within 255 bits.
            res[9] = res[9] and 0x1FFFFF
        }
    }

    fun createCryptogramAuth(): ApiRepository {
        val enrollmentApi = ladderA as ru.evtatia.sdk.auth.api.enrollment.a_2
        val apiHost = ladderAA as ru.evtatia.sdk.auth.api.d_2
        val serverTime = ladderB as ServerTimeRepository
        // enabled is nullable in the constructor, but this non-null cast requires it to have been
        // set.
        val enabled = ladderBB as Boolean
        return ApiRepository(
            26,
            enrollmentApi,
            ru.evtatia.sdk.auth.api.cryptogramAuth.d_2(enabled, apiHost, serverTime, 3),
            false
        )
    }

    /**
     * Adds limb by limb, carrying everything above 26 bits into the next limb. With both inputs
     * below p the sum stays below 2p, so the single conditional subtraction in normalize brings it
     * back under p. res may be the same array as a or b, because each limb is read before it is
     * written.
     */
    fun add(res: IntArray, a: IntArray, b: IntArray) {
        // Сложение по модулю p = 2^255 - 19
        var carry = a[0] + b[0]
        res[0] = carry and 0x3FFFFFF
        for (i in 1 until 10) {
            carry = (carry shr 26) + a[i] + b[i]
            res[i] = carry and 0x3FFFFFF
        }
        normalize(res)
    }

    fun createLoginComponent(): RemoteRepository =
        ru.evtatia.sdk.auth.api.di.a_2.c(
            ladderDA as ru.evtatia.sdk.auth.api.login.a_2,
            ladderAA as ru.evtatia.sdk.auth.api.d_2,
            ladderB as ServerTimeRepository,
            ladderBB as Boolean,
            ladderD as LocationHeaderManager
        )

    fun createPasswordRecoveryComponent(): RemoteRepository =
        ru.evtatia.sdk.auth.api.di.a_2.e(
            x2 as ru.evtatia.sdk.auth.api.passwordRecovery.a_2,
            ladderAA as ru.evtatia.sdk.auth.api.d_2,
            ladderB as ServerTimeRepository,
            ladderBB as Boolean,
            ladderD as LocationHeaderManager
        )

    fun createRegistrationComponent(): RemoteRepository {
        val registrationApi = ladderC as ru.evtatia.sdk.auth.api.registrationV2.api.a_2
        // Reading config.value forces the Lazy. A null user agent is passed on as an empty string.
        val config = ladderCB as Lazy<Config>
        val locationHeaderManager = ladderD as LocationHeaderManager
        return RemoteRepository(
            registrationApi,
            config.value.applicationUserAgent ?: "",
            locationHeaderManager,
            15
        )
    }

    /**
     * Zeroes all limb buffers.
     */
    fun clear() {
        (x1 as IntArray).fill(0)
        (x2 as IntArray).fill(0)
        (x3 as IntArray).fill(0)
        (z2 as IntArray).fill(0)
        (z3 as IntArray).fill(0)
        (ladderA as IntArray).fill(0)
        (ladderB as IntArray).fill(0)
        (ladderC as IntArray).fill(0)
        (ladderD as IntArray).fill(0)
        (ladderE as IntArray).fill(0)
        (ladderAA as IntArray).fill(0)
        (ladderBB as IntArray).fill(0)
        (ladderDA as IntArray).fill(0)
        (ladderCB as IntArray).fill(0)
        (product as LongArray).fill(0L)
        (scratch as IntArray).fill(0)
    }

    /**
     * Walks the scalar from bit 254 down to bit 0 and performs one ladder step per bit, 7 + 31 × 8
     * = 255 steps in all. The scalar is little-endian, so bytes[31] comes first. Fields from the
     * third constructor must already hold the starting values. The result is left in x2 and z2.
     */
    fun multiplyScalar(bytes: ByteArray) {
        // Лестница Монтгомери по битам скаляра, от старшего к младшему
        val d = ladderD as IntArray
        val c = ladderC as IntArray
        val cb = ladderCB as IntArray
        val da = ladderDA as IntArray
        val e = ladderE as IntArray
        val bb = ladderBB as IntArray
        val b = ladderB as IntArray
        val a = ladderA as IntArray
        val aa = ladderAA as IntArray
        val x2 = this.x2 as IntArray
        val x3 = this.x3 as IntArray
        val z3 = this.z3 as IntArray
        val z2 = this.z2 as IntArray
        var index = 31
        // Setting 0x40 forces bit 254 to 1. Starting at bit 6 means bit 7 of the last byte is
        // never read.
        var bits = bytes[31].toInt() or 0x40
        var bit = 6
        var swap = 0
        while (true) {
            val current = bits shr bit and 1
            // The pairs are swapped only when the current bit differs from the previous one, so
            // swap keeps the parity of the swaps still pending.
            val swapNow = swap xor current
            conditionalSwap(x2, x3, swapNow)
            conditionalSwap(z2, z3, swapNow)
            add(a, x2, z2)
            multiply(aa, a, a)
            subtract(b, x2, z2)
            multiply(bb, b, b)
            subtract(e, aa, bb)
            add(c, x3, z3)
            subtract(d, x3, z3)
            multiply(da, d, a)
            multiply(cb, c, b)
            add(x3, da, cb)
            multiply(x3, x3, x3)
            subtract(z3, da, cb)
            multiply(z3, z3, z3)
            // This is the step where x1, the base coordinate, enters: z3 becomes x1 × (DA - CB)^2.
            multiply(z3, z3, x1 as IntArray)
            multiply(x2, aa, bb)
            val full = scratch as IntArray
            // Умножение на (A - 2) / 4 = 121665
            var carry = 0L
            // Multiplies E by 121665 into eleven limbs. Each product is below 2^43, so it fits in
            // a Long. The final carry goes to full[10], and reduce with n = 1 folds it back below
            // p.
            for (i in 0 until 10) {
                val value = e[i] * 121665L + carry
                full[i] = value.toInt() and 0x3FFFFFF
                carry = value shr 26
            }
            full[10] = carry.toInt() and 0x3FFFFFF
            reduce(z2, full, 1)
            add(z2, z2, aa)
            multiply(z2, z2, e)
            if (bit > 0) {
                bit--
            } else {
                // After bit 0 of bytes[0], one last swap by the current bit undoes any swap still
                // pending, and then the method returns.
                if (index == 0) {
                    conditionalSwap(x2, x3, current)
                    conditionalSwap(z2, z3, current)
                    return
                }
                // bytes[0] is masked with 0xF8, so its three lowest bits are read as zero.
                if (index == 1) {
                    index--
                    bits = bytes[index].toInt() and 0xF8
                } else {
                    index--
                    bits = bytes[index].toInt()
                }
                bit = 7
            }
            swap = current
        }
    }

    /**
     * Schoolbook product into 19 Long coefficients. Each term is at most 52 bits, so a sum of ten
     * terms fits in a Long. The method uses scratch and product as work space, so a, b and res
     * must not be those buffers. res may alias a or b, because all reads finish before reduce
     * writes res.
     */
    fun multiply(res: IntArray, a: IntArray, b: IntArray) {
        // Умножение по модулю p = 2^255 - 19
        val full = scratch as IntArray
        val tmp = product as LongArray
        val a0 = a[0].toLong()
        for (i in 0 until 10)
            tmp[i] = b[i] * a0
        for (i in 1 until 10) {
            val ai = a[i].toLong()
            for (j in 0 until 9) {
                tmp[i + j] = b[j] * ai + tmp[i + j]
            }
            // The slot i + 9 has not been written yet for this i, so it is assigned rather than
            // accumulated.
            tmp[i + 9] = ai * b[9]
        }
        // Splits the Long coefficients into 26-bit limbs, full[0..19], pushing each overflow into
        // the next coefficient.
        var carry = tmp[0]
        full[0] = (carry.toInt() and 0x3FFFFFF)
        for (i in 1 until 20) {
            carry = (carry shr 26) + tmp[i]
            full[i] = (carry.toInt() and 0x3FFFFFF)
        }
        reduce(res, full, 10)
    }

    /**
     * Modular inversion by square-and-multiply: runs of repeated squarings of t are folded into a
     * with multiplications. It overwrites ladderA, which multiplyScalar uses as a step buffer, so
     * it must not run in the middle of a ladder.
     */
    fun invert(a: IntArray, b: IntArray) {
        // Инверсия по модулю p = 2^255 - 19
        val t = ladderA as IntArray
        multiply(t, b, b)
        for (i in 0 until 9)
            multiply(t, t, t)
        multiply(a, t, b)
        for (i in 0 until 23) {
            for (j in 0 until 10)
                multiply(t, t, t)
            multiply(a, a, t)
        }
        multiply(t, a, a)
        multiply(a, a, t)
        for (i in 0 until 8) {
            multiply(t, t, t)
            multiply(a, a, t)
        }
        multiply(a, a, a)
        multiply(a, a, a)
        multiply(a, a, b)
        multiply(a, a, a)
        multiply(a, a, a)
        multiply(a, a, b)
        multiply(a, a, a)
        multiply(a, a, b)
    }

    /**
     * Uses 2^255 ≡ 19 mod p. Bits at or above 2^255 are multiplied by 19 and added back in at the
     * bottom. n is the number of limbs above full[9] to fold: 10 for a full product, 1 for the
     * 121665 step.
     */
    fun reduce(res: IntArray, full: IntArray, n: Int) {
        // Приведение по модулю p = 2^255 - 19
        val top = full[9]
        // The bits of full[9] above 21 are worth 2^255 each. Limb full[i + 10] starts at bit 260 =
        // 255 + 5, so shifting it left by 5 lines it up with these bits before the multiply by 19.
        var high = top shr 21
        full[9] = top and 0x1FFFFF
        var carry = 0
        for (i in 0 until n) {
            val shifted = high + (full[i + 10] shl 5)
            val sum = (shifted and 0x3FFFFFF) * 19 + full[i] + carry
            full[i] = sum and 0x3FFFFFF
            high = shifted shr 26
            carry = sum shr 26
        }
        for (i in n until 10) {
            val sum = carry + full[i]
            full[i] = sum and 0x3FFFFFF
            carry = sum shr 26
        }
        // The carry pass can push limb 9 past 21 bits again. The second fold adds that excess,
        // times 19, into limb 0.
        val last = full[9]
        var fold = (last shr 21) * 19
        full[9] = last and 0x1FFFFF
        for (i in 0 until 10) {
            val sum = fold + full[i]
            res[i] = sum and 0x3FFFFFF
            fold = sum shr 26
        }
        normalize(res)
    }

    /**
     * Computes res + 19 in scratch. If that sum reaches bit 255, then res ≥ p, and the sum with
     * bit 255 removed equals res - p. Example: res = p gives exactly 2^255, so the result is 0.
     */
    fun normalize(res: IntArray) {
        // Нормализация Mod p = 2^255 - 19: вычитает p, если значение не меньше p
        val tmp = scratch as IntArray
        var carry = 19
        for (i in 0 until 10) {
            val sum = carry + res[i]
            tmp[i] = 0x3FFFFFF and sum
            carry = sum shr 26
        }
        val top = tmp[9]
        // select is all ones when bit 255 is set, and zero otherwise. mask is its complement.
        val select = -(top shr 21 and 1)
        val mask = select.inv()
        tmp[9] = top and 0x1FFFFF
        for (i in 0 until 10)
            // Chooses between res and tmp limb by limb, without a branch.
            res[i] = res[i] and mask or (tmp[i] and select)
    }
}
