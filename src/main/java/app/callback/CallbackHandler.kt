/*
 * Acts as one callback object for many unrelated listener interfaces by keeping two untyped
 * fields, owner and state, that each constructor fills with a different pair of objects. Each
 * interface method casts those fields back to the types it expects. A given instance therefore
 * only works for the callbacks that match the constructor that built it. The t9 constructor pairs
 * with b and the Context constructor with zza_3. The general (Any?, Any?) constructor is the one
 * whose pairings onColorChosen, onChoice, d, zza and zzb read. Calling a method on an instance
 * built for another pairing fails at its first cast.
 */
package app.callback

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.google.android.gms.internal.ads.ac0
import com.google.android.gms.internal.ads.b01
import com.google.android.gms.internal.ads.br
import com.google.android.gms.internal.ads.cv1
import com.google.android.gms.internal.ads.d00
import com.google.android.gms.internal.ads.fn0
import com.google.android.gms.internal.ads.fw0
import com.google.android.gms.internal.ads.g5_2
import com.google.android.gms.internal.ads.h12
import com.google.android.gms.internal.ads.iu1
import com.google.android.gms.internal.ads.jj1
import com.google.android.gms.internal.ads.l51
import com.google.android.gms.internal.ads.mh2
import com.google.android.gms.internal.ads.mj1
import com.google.android.gms.internal.ads.mz0
import com.google.android.gms.internal.ads.n9_2
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.oh2
import com.google.android.gms.internal.ads.p02
import com.google.android.gms.internal.ads.p41
import com.google.android.gms.internal.ads.pr0
import com.google.android.gms.internal.ads.qy1
import com.google.android.gms.internal.ads.rs0
import com.google.android.gms.internal.ads.s9_2
import com.google.android.gms.internal.ads.t9
import com.google.android.gms.internal.ads.v32
import com.google.android.gms.internal.ads.vw0
import com.google.android.gms.internal.ads.w9_2
import com.google.android.gms.internal.ads.yg1
import com.google.android.gms.internal.ads.z0_2
import com.google.android.gms.internal.ads.zj0
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzh
import com.google.firebase.auth.internal.zzn

import app.chess.game.ChessGameFragment
import app.chess.PieceColor
import app.dialog.ChoiceDialog
import app.dialog.OnChoiceListener
import app.logging.LogSink
import app.matchmaking.AnonymousAuthHandler
import app.matchmaking.BaseMatchActivity
import app.matchmaking.SignInErrorHandler
import app.matchmaking.SignInManager
import tg.MessageDialog
import app.callback.d0_2
import app.callback.w0_2
import elmelio.chess.R
import elmelio.ui.games.SavedBoardGame
import elmelio.ui.games.OnColorSelectedListener

import java.util.concurrent.Executor

class CallbackHandler : za.h, n9_2, qy1, iu1, OnColorSelectedListener, OnChoiceListener {

    /**
     * First untyped slot; what it holds depends on the constructor, for example the fragment for
     * onColorChosen or the h12 factory for zza_3.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val state: Any?

    constructor(
        owner: Any?,
        state: Any?
    ) {
        this.owner = owner
        this.state = state
    }

    /**
     * The factory goes in owner and the application context, not the passed context, goes in
     * state; zza_3 reads them back in that arrangement.
     */
    constructor(context: Context) {
        val factory = h12()
        this.state = context.applicationContext
        this.owner = factory
    }

    /**
     * Allocates a fresh 4-byte buffer as state; b copies every 4-byte entry it decodes into this
     * same buffer.
     */
    constructor(owner: t9) {
        this.owner = owner
        this.state = mz0(4, ByteArray(4))
    }

    constructor(items: ArrayList<*>, sink: LogSink) {
        this.state = items
        this.owner = sink
    }

    /**
     * Builds the intermediate objects once and shares them: mh3, mh4 and mh5 feed both the state
     * object and the owner object, while pr is only used to build mh5.
     */
    constructor(component: ac0, context: Context, other: String) {
        val b = oh2.a(context)
        val mh = component.H0
        val mh1 = component.I0
        val pr = pr0(mh, mh1, b)
        val mh3 = mh2.b(vw0(mh, 1))
        val mh4 = mh2.b(fw0.d)
        val mh5 = mh2.b(l51(b, component.d, component.C, pr, mh3, mh4))
        state = mh2.b(zj0(2, mh5, mh3, mh4))
        val oh = oh2.b(other)
        owner = mh2.b(
            yg1(
                oh, 
                mh5, 
                b, 
                mh3, 
                mh4, 
                component.k, 
                component.E, 
                component.z
            )
        )
    }

    override fun a(p0: p41, p1: z0_2, p2: w9_2) {
    }

    /**
     * Decodes a run of 4-byte entries from p0 into reader's section map, registering a new section
     * for each nonzero id that has none yet.
     */
    override fun b(p0: b01) {
        val reader = this.owner as t9
        val sections = reader.f
        val state1 = this.state as mz0
        if (p0.v() == 0 && (p0.v() and 128) != 0) {
            p0.k(6)
            // The length from p0.o() is divided by 4 because each entry takes exactly 4 bytes; for
            // example o() returning 10 yields 2 entries, and the 2 leftover bytes are not read by
            // the loop.
            val i = p0.o() / 4
            var j = 0
            while (j < i) {
                // Each entry: a 16-bit number, 3 reserved bits and a 13-bit id
                p0.f(state1.b, 0, 4)
                state1.p(0)
                val i1: Int = state1.d(16)
                state1.r(3)
                // A zero number means the remaining 13 bits are skipped and nothing is registered
                // for this entry.
                if (i1 == 0) {
                    state1.r(13)
                }
                else {
                    val id = state1.d(13)
                    // An id that already has a section keeps its existing entry, so duplicate ids
                    // in one payload, or ids seen in an earlier call, create nothing new.
                    if (sections.get(id) == null) {
                        sections.put(id, o9_2(s9_2(reader, id)))
                    }
                }
                j += 1
            }
            // Runs only after the loop, so key 0 is absent from sections afterwards even if it was
            // present before this call.
            sections.remove(0)
        }
    }

    override fun onColorChosen(color: PieceColor?) {
        val fragment = this.owner as ChessGameFragment
        val savedGame = this.state as SavedBoardGame
        // A null color counts as not white, the same as choosing black.
        savedGame.MyColorIsWhite = color == PieceColor.WHITE

        // A missing preference defaults to single-player.
        savedGame.IsSinglePlayer = fragment.settings.preferences.getBoolean(
            "IsSinglePlayer", 
            true
        )
        // Only the first " w " is replaced, so BoardData "x w y" becomes "x b y"; data without
        // that token is left as it was.
        if (!savedGame.BeginWhites) {
            savedGame.BoardData = savedGame.BoardData.replaceFirst(" w ", " b ")
        }

        // An Exception from loading does not propagate; it is reported with an error dialog on the
        // fragment's host activity.
        try {
            fragment.loadGame(savedGame)
        } catch (e: Exception) {
            MessageDialog.show(
                fragment.hostActivity, 
                R.string.term_error_header, 
                R.string.term_error_message_imposible_load_game, 
                R.string.term_button_cancel
            )
        }
    }

    /**
     * Builds an error object only when p0 is non-null, then reports that same error, possibly
     * null, twice. First it goes to d0_2.c with the fixed label "Persisted write" and state2.b,
     * then to d0_2.d with both fields of state2.
     */
    override fun d(p0: String?, p1: String?) {
        val error = if (p0 != null) wa.a_2.b(p0, p1) else null
        val state1 = this.owner as d0_2
        val state2 = this.state as w0_2
        d0_2.c(state1, "Persisted write", state2.b, error)
        d0_2.d(state1, state2.a, state2.b, error)
    }

    /**
     * Maps which to a branch: 0 reaches the last block, 1 the credential manager block, 2 the
     * innermost block, and any other value only dismisses the ChoiceDialog held in state. The
     * three sign-in branches return without dismissing it.
     */
    override fun onChoice(which: Int, extra: Int) {
        val activity = this.owner as BaseMatchActivity
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    (this.state as ChoiceDialog).dismiss()
                    return
                }
                // Firebase sign-in
                val manager: SignInManager = activity.signInManager
                val auth: FirebaseAuth = manager.auth
                val user: FirebaseUser? = auth.f
                val task: Task<AuthResult>
                // When a current user exists and P0() is true, that user is reused: its k flag is
                // cleared and the task is built from it. Otherwise a new request is built from the
                // tenant id, app and auth callback and sent through auth.e.
                if (user != null && user.P0()) {
                    val currentUser = auth.f as zzn
                    currentUser.k = false
                    task = i9.k_2.c(zzh(currentUser))
                } else {
                    val api = auth.e
                    val app = auth.a
                    val callback = auth.c_2()
                    val tenantId = auth.h_3
                    val request: ta.h0_2 = ta.r_2(tenantId)
                    request.b(app)
                    request.e = callback
                    task = api.e(api.d(request), request)
                }
                // Both branches end in one task variable, so AnonymousAuthHandler receives the
                // result whichever way it was built.
                task.c(AnonymousAuthHandler(manager))
                return
            }
            // Google sign-in through the credential manager
            val manager: SignInManager = activity.signInManager
            val serverClientId = manager.serverClientId
            // An empty id fails with IllegalArgumentException before any option, request or
            // executor is created.
            if (serverClientId.length <= 0) {
                throw IllegalArgumentException("serverClientId should not be empty")
            }
            val option = j9.a_2(serverClientId)
            val list = ArrayList<j9.a_2>()
            list.add(option)
            val options = re.r_2.f0(list)
            val request = s0.u_2(options)
            val context = manager.activity
            val executor: Executor
            // From API 28 the executor comes from e0.a_2.c_2.a(context); older versions build one
            // around a Handler on the context's main looper.
            if (Build.VERSION.SDK_INT >= 28) {
                executor = e0.a_2.c_2.a(context)
            } else {
                val mainLooper: Looper = context.mainLooper
                val handler = Handler(mainLooper)
                executor = k0.f_2(handler)
            }
            val callback = rs0(manager)
            val credentialManager = s0.l_2(context)
            // On API 34 and above the framework provider is preferred when it reports itself
            // available on the device; in the other cases credentialManager.a() supplies the
            // provider.
            val provider: s0.k_2?
            if (!request.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
                @Suppress("UNCHECKED_CAST")
                if ((options as List<s0.j_2>).any { it is s0.j_2 }) {
                    provider = credentialManager.a()
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 34) {
                        val frameworkProvider = s0.p_2(credentialManager.a)
                        provider = if (frameworkProvider.isAvailableOnDevice()) frameworkProvider else credentialManager.a()
                    } else if (sdk <= 33) {
                        provider = credentialManager.a()
                    } else {
                        provider = null
                    }
                }
            } else {
                provider = credentialManager.a()
            }
            // A missing provider is reported through the callback's c rather than thrown, so the
            // caller sees a failed request instead of an exception.
            if (provider == null) {
                callback.c(t0.k_2("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
                return
            }
            provider.onGetCredential(context, request, null, executor, callback)
            return
        }
        // Play Games sign-in
        val manager: SignInManager = activity.signInManager
        try {
            z8.x_2.a()
            // gamesClient and gamesClient1 come from separate calls to the same factory; the
            // second is wrapped, both go into the sign-in client, and SignInErrorHandler is passed
            // to c on gamesClient.s().
            val gamesClient = z8.k_2.a(z8.x_2.b())
            val gamesClient1 = z8.k_2.a(z8.x_2.b())
            val wrapper = z8.f_2(gamesClient1)
            val signInClient = z8.z_2(gamesClient, wrapper)
            gamesClient.s().c(SignInErrorHandler(manager, signInClient))
        } catch (e: Exception) {
            r7.a_2.b(manager.activity, "Play Games should be initialized.")
        }
    }

    /**
     * zza and zzb both post to the c object of owner's f. zza builds br from the jj1 state and the
     * throwable, which may be null, while zzb ignores its argument and builds g5_2 from the
     * constant 4 and the same jj1.
     */
    override fun zza(exception: Throwable?) {
        val c: fn0 = (owner as mj1).f.c
        c.T(br(state as jj1, exception))
    }

    override fun zzb(p0: Any?) {
        val c: fn0 = (this.owner as mj1).f.c
        c.T(g5_2(4, this.state as jj1))
    }

    /**
     * Builds a v32 from the factory's c, d and b fields, with null first and false fourth, and
     * returns a p02 bound to the stored application context; each call creates new objects.
     */
    override fun zza_3(): cv1 {
        val state = this.owner as h12
        val owner = this.state as Context
        val state1: d00 = state.b
        val state2 = state.c
        val state3 = state.d
        val m = v32(
            null, 
            state2, 
            state3, 
            false, 
            state1
        )

        return p02(owner, m)
    }
}
