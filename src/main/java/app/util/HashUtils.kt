/*
 * Provides static hashing and size-estimation helpers plus three interface methods. smearRawHash
 * scrambles an int by a multiply, a 15-bit left rotation and a second multiply, and hashOf and
 * smearHash both route through it. hashOf maps null to 0, which stays 0 after smearing.
 * estimateTreeSize and estimateNodeSize recurse through jb trees, adding up per-node byte
 * estimates.
 */
package app.util

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.x5_2

import dg.o0_2
import dg.p0_2

import java.io.Closeable
import java.util.Collections

import jb.k_2
import jb.l_2
import jb.m_2
import jb.n_2
import jb.q_2

import p7.j_2

import w8.x0_2

open class HashUtils : j_2, x0_2, x6.d_2 {
    override fun a(p0: Status): Exception {
        return r7.a_2.a(p0)
    }

    override fun zza_2(): Any? = w8.c_2()

    companion object {

        @JvmStatic
        fun smearRawHash(state: Int): Int {
            var state = state
            // Int multiplication wraps on overflow, so every input gives a defined Int result.
            state *= -862048943
            return 461845907 * Integer.rotateLeft(state, 15)
        }

        @JvmStatic
        fun singletonSet(state: Any?): Set<Any?> {
            return Collections.singleton(state)
        }

        @JvmStatic
        fun estimateTreeSize(state: n_2): Long {
            // An empty tree counts 4. A non-empty one counts 1 plus, for each child, 4, the key
            // length and the child's own estimate, plus the p() node and 12 when p() is non-empty.
            // One child keyed "ab" with an empty value gives 1 + 4 + 2 + 4 = 11.
            if (state.isEmpty()) {
                return 4L
            }
            if (state.Z()) {
                return HashUtils.estimateNodeSize(state as k_2)
            }
            val iterator = state.iterator()
            var l = 1L
            while (iterator.hasNext()) {
                val entry = iterator.next() as m_2
                l += 4L + entry.a.b.length + estimateTreeSize(entry.b)
            }
            if (!state.p().isEmpty()) {
                return estimateNodeSize(state.p() as k_2) + (l + 12L)
            }
            return l
        }

        @JvmStatic
        fun estimateNodeSize(state: k_2): Long {
            // Counts 8 for f_2 and l_2 nodes, 4 for a_2, and the length of d plus 2 for q_2, and
            // throws for any other type; a non-empty b adds its own estimate plus 24.
            var size = 8L
            if (state !is jb.f_2 && state !is l_2) {
                if (state is jb.a_2) {
                    size = 4L
                } else {
                    if (state !is q_2) {
                        throw IllegalArgumentException("Unknown leaf node type: " + state.javaClass)
                    }
                    size = state.d.length + 2L
                }
            }
            return if (state.b.isEmpty()) {
                size
            } else estimateNodeSize(state.b as k_2) + (size + 24L)
        }

        @JvmStatic
        fun closeWithSuppression(state: Closeable?, state2: Throwable?) {
            if (state == null) return
            // With no primary throwable, a failure in close propagates; with one, the close
            // failure is caught, given to x5_2.b together with the primary, and not rethrown.
            if (state2 == null) {
                state.close()
                return
            }
            try {
                state.close()
            } catch (th2: Throwable) {
                x5_2.b(state2, th2)
            }
        }


        @JvmStatic
        fun getIfNonEmpty(state: se.g_2): se.g_2 {
            val value = state.b
            // value.b() runs before j is read; j above 0 returns the argument, otherwise se.g_2.c.
            value.b()
            return if (value.j > 0) state else se.g_2.c
        }

        @JvmStatic
        fun newWrapper(state: String, state2: zf.a_2): o0_2 {
            return o0_2(state, p0_2(state2))
        }


        @JvmStatic
        fun smearHash(hash: Int): Int {
            return smearRawHash(hash)
        }

        @JvmStatic
        fun hashOf(`object`: Any?): Int {
            return smearRawHash(`object`?.hashCode() ?: 0)
        }
    }
}
