/*
 * Extension helpers on library types; none of them shares state with another. filterArray and
 * reduceArray walk a script array by index: the first collects callback results under their
 * original indices, the second folds elements in either direction. runUndispatched starts a
 * suspend block on the calling thread and settles its outcome through the receiver.
 * runAllSuspending lets a builder queue jobs, then runs them in turn. readPcr pulls a 33-bit clock
 * base from a packet and returns one fixed value for every packet it rejects.
 */
package com.bumptech.glide

// Library helpers: a coroutine start, two array operations of the measurement script engine, a
// job runner and a transport-stream clock reader. Nothing in the app calls them.

import com.google.android.gms.internal.ads.pp
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.h
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.t_2
import java.util.Arrays
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import vf.r_2

@kotlin.jvm.JvmName("runUndispatched")
fun r_2.runUndispatched(
    fixedThreadContext: r_2,
    block: suspend r_2.() -> Any?,
): Any? {
    // A throw during start is wrapped in qf.n_2 instead of escaping, so it goes through the same M
    // hand-off as a normal result.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(fixedThreadContext, this)
    } catch (c: Throwable) {
        qf.n_2(c, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val r = this.M(result)
    // A reply of qf.w_2.e is reported as suspended too, and a qf.n_2 reply rethrows the throwable
    // it holds in a.
    if (r === qf.w_2.e) return COROUTINE_SUSPENDED
    if (r is qf.n_2) throw r.a
    return qf.w_2.q(r)
}

fun d_2.filterArray(pp: pp, callBack: m_2, stopOn: Boolean?, keepOn: Boolean?): d_2 {
    val result = d_2()
    // Indices that fail q are skipped, so the result keeps the source's gaps: a value kept at
    // index 3 stays at index 3.
    for (key in l()) {
        val i = key as Int
        if (q(i)) {
            val element = j(i)
            val callArguments = Arrays.asList(
                element,
                g_2(i.toDouble()),
                this,
            )
            val jsRes = callBack.a(pp, callArguments)
            // stopOn ends the walk before the matching result is stored, while keepOn only drops
            // mismatches and carries on.
            if (stopOn != null && jsRes.c() == stopOn) break
            if (keepOn != null && jsRes.c() != keepOn) continue
            result.p(i, jsRes)
        }
    }
    return result
}

fun d_2.reduceArray(pp: pp, callbackArguments: ArrayList<n_2>, initialAscending: Boolean): n_2? {
    b4_2.E("reduce", 1, callbackArguments)
    b4_2.F(2, "reduce", callbackArguments)

    val callbackFn = callbackArguments[0]
    val callback = (pp.I as t_2).a(pp, callbackFn)
    if (callback !is h) {
        throw IllegalArgumentException("Callback should be a method")
    }

    val initial: n_2?
    if (callbackArguments.size == 2) {
        val initialValueArg = callbackArguments[1]
        val initialValue = (pp.I as t_2).a(pp, initialValueArg)
        if (initialValue is f_2) {
            throw IllegalArgumentException("Failed to parse initial value")
        }
        initial = initialValue
    } else {
        if (this.h() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }
        initial = null
    }

    var f = initial

    val size = this.h()
    // Example, size 3, descending, no initial value: first is 2, last is 0 and delta is -1. So
    // j(2) seeds f, and the loop visits 1 then 0 while (0 - i) * -1 >= 0.
    val first = if (initialAscending) 0 else size - 1
    val last = if (initialAscending) size - 1 else 0
    val delta = if (initialAscending) 1 else -1

    var i = first
    if (f == null) {
        f = j(i)
        i += delta
    }
    while ((last - i) * delta >= 0) {
        if (q(i)) {
            val previousValue = j(i)
            val index = g_2(i.toDouble())
            val arguments = Arrays.asList(f, previousValue, index, this)
            val newValue = callback.a(pp, arguments)
            f = newValue
            if (newValue is f_2) {
                throw IllegalStateException("Reduce operation failed")
            }
        }
        i += delta
    }
    return f
}

suspend fun List<Any?>.runAllSuspending(runBlock: f1.k_2) {
    val jobs = mutableListOf<suspend () -> Unit>()
    val scope = f1.g_2(this, jobs, null)

    // runBlock fills jobs through the scope before any job runs; the jobs then run one after
    // another in the order they were added.
    runBlock.a(scope)

    var failure: Throwable? = null

    // Runs every job; the first failure is rethrown with the later ones suppressed
    for (job in jobs) {
        runCatching { job() }.onFailure { e ->
            failure?.apply { addSuppressed(e) }
                ?: kotlin.run { failure = e }
        }
    }

    failure?.let { throw it }
}

fun readPcr(buffer: i8.f_2, endOfPacket: Int, pid: Int): Long {
    buffer.A(endOfPacket)
    if (buffer.a() < 5) return -9223372036854775807L

    val tsHeader = buffer.d()
    if ((tsHeader and 0x800000) != 0) return -9223372036854775807L

    // Bits 8 to 20 of the header word hold the pid, and a packet for another pid is rejected.
    val tsPid = (tsHeader and 0x1FFF00) shr 8
    if (tsPid != pid) return -9223372036854775807L

    if ((tsHeader and 0x20) == 0) return -9223372036854775807L

    if (buffer.q() < 7 || buffer.a() < 7) return -9223372036854775807L

    val commonPcr = buffer.q()
    if ((commonPcr and 0x10) != 0x10) return -9223372036854775807L

    val pcrBytes = ByteArray(6)
    buffer.c(pcrBytes, 0, pcrBytes.size)
    // Four whole bytes shifted by 25, 17, 9 and 1, plus the top bit of the fifth, give 33 bits;
    // bytes 00 00 00 01 80 give 2 | 1 = 3.
    val pcrBaseLastBit = (pcrBytes[0].toLong() and 0xFF) shl 25
    val pcrBase = pcrBaseLastBit or ((pcrBytes[1].toLong() and 0xFF) shl 17) or
            ((pcrBytes[2].toLong() and 0xFF) shl 9) or
            ((pcrBytes[3].toLong() and 0xFF) shl 1) or ((pcrBytes[4].toLong() and 0xFF) shr 7)
    return pcrBase
}
