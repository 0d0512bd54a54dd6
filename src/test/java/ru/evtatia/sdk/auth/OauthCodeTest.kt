/*
 * Tests sign-in through an OAuth service page. signInWith launches AuthEntryActivity with the
 * service in its Config and captures the page the activity starts for a result. It then delivers a
 * redirect carrying a code and the page's own state through the activity result registry. Codes
 * come from the SignInServer stub for a social account, bound or not bound to an account, so each
 * test can choose between signing in, registering, a refusal, or an invalid code. Waits idle the
 * main looper on every poll so that posted work runs under Robolectric.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class OauthCodeTest {

    // Outside the compose rule: runs what its teardown posts to the main looper (the effects of the
    // activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val server = SignInServer()

    private val phone = "+79991234567"

    @After
    fun stop() = server.close()

    // Starts the kit for the service, waits for its page to open and hands back, as the page would, its
    // redirect with code and the state the page was opened with
    private fun signInWith(
        service: OauthServiceProvider = OauthServiceProvider.ESIA, recreate: Boolean = false, code: (String) -> String
    ): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", Config(server.url, oauthServiceProvider = service))
        val scenario = ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent)
        // Set inside onActivity, which runs on the main thread, and read after the wait.
        var page: ShadowActivity.IntentForResult? = null
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            // Peeking leaves the started page in place and only observes that it was started.
            scenario.onActivity { page = shadowOf(it).peekNextStartedActivityForResult() }
            page != null
        }
        // The state comes from the query of the uri the page was opened with, and the redirect
        // carries it back unchanged.
        val state = page!!.intent.data!!.getQueryParameter("state")
        // The lambda receives the state; the tests ignore it and return a code from the stub, or a
        // fixed string.
        val redirect = Intent().setData(Uri.parse("app://oauth?code=${code(state!!)}&state=$state"))
        // Recreating before the result is dispatched means the result goes to the new instance,
        // using the request code recorded by the old one.
        if (recreate) scenario.recreate()
        // Dispatching through the activity result registry delivers the redirect as the page's
        // result, by the request code captured above.
        scenario.onActivity { it.activityResultRegistry.dispatchResult(page!!.requestCode, Activity.RESULT_OK, redirect) }
        return scenario
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signsInByTheCodeThatTheServicePageHandsBack() = signsInWith(OauthServiceProvider.ESIA)

    @Test
    fun signsInByTheCodeOfTheConfiguredService() = signsInWith(OauthServiceProvider.VK)

    // The activity is recreated (rotated) while the service's page is open; the page's redirect reaches the new one
    @Test
    fun theCodeStillSignsInAfterTheActivityIsRecreated() {
        // also adds the account to the stub and keeps it in account for the bind below.
        val account = SignInServer.Account(phone = phone).also(server.accounts::add)
        val social = SignInServer.SocialAccount("ESIA", phone = phone)
        server.bind(social, account)
        val scenario = signInWith(recreate = true) { server.issueOauthCode(social) }
        // The token shows that the stub accepted the code; the activity then still has to finish.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.tokens.isNotEmpty() }
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            finishing
        }
    }

    private fun signsInWith(service: OauthServiceProvider) {
        val account = SignInServer.Account(phone = phone).also(server.accounts::add)
        // The provider's enum name is used as the social account's service, so it matches the
        // service in the config.
        val social = SignInServer.SocialAccount(service.name, phone = phone)
        server.bind(social, account)
        val scenario = signInWith(service) { server.issueOauthCode(social) }
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val result = scenario.result.resultData.getParcelableExtra<ResultData>("resultData")!!
        assertEquals(server.tokens.values.single(), result.accessToken)
    }

    // A social account bound to no account: its code leads to "account not found", which registers an
    // account from it (refused when an account has that email already)
    private fun register(social: SignInServer.SocialAccount) {
        // The social account is bound to nothing, so its code ends on the create-account offer.
        signInWith { server.issueOauthCode(social) }
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Create an account")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Create an account").performClick()
    }

    @Test
    fun aSocialAccountNoAccountHasRegistersOne() {
        // The phone and email are given positionally; registration then sends a code to that
        // phone.
        register(SignInServer.SocialAccount("ESIA", phone, "olga@example.com"))
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(phone) }
        waitFor("code")
        compose.onNodeWithTag("code").performTextInput(server.sentCodes.getValue(phone))
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.tokens.isNotEmpty() }
        // The new account takes both the phone and the email of the social account.
        assertEquals(listOf(SignInServer.Account(phone = phone, email = "olga@example.com")), server.accounts)
    }

    @Test
    fun registeringAnAccountThatIsTakenIsRefused() {
        // An account already has the social account's email, so registering from it is refused and
        // the stub keeps one account.
        server.accounts += SignInServer.Account(email = "olga@example.com")
        register(SignInServer.SocialAccount("ESIA", phone, "olga@example.com"))
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            compose.onAllNodes(hasText("This email is already used by another account")).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(1, server.accounts.size)
    }

    @Test
    fun aBadCodeIsRefused() {
        // The stub never issued this code, so the exchange fails and the error screen shows.
        signInWith { "bad" }
        waitFor("error")
        compose.onNodeWithText("Could not sign in. Try another way").assertExists()
    }
}
