/*
 * Drives the wallet screens against the stub server. Each test seeds users, balances, PINs, bets
 * or transfers under the server state's lock, opens a screen by name or launches the app, and acts
 * through Compose semantics. It then checks both the text shown and the server's wallet records.
 * Rejected inputs are tried before the successful submit in the same screen session, so each test
 * also shows that the screen recovers from an error.
 */
package com.solrador.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Bet
import stubs.server.User
import stubs.server.WithdrawalAccount
import stubs.server.betting
import stubs.server.wallet

/** The wallet's jobs from the app's start: balances, add funds, withdraw, history, send, pending transfers, PIN. */
@Config(qualifiers = "w411dp-h1600dp")
class WalletJobsTest : AppTest() {

    /**
     * Creates a second player and sets that player's wallet PIN under the server state's lock; the
     * PIN is null unless the player itself must send money in the test.
     */
    private fun member(name: String, balance: Double = 0.0, pin: String? = null): User =
        player(name, balance).also { synchronized(server.state) { server.wallet.pin(it).pin = pin } }

    /**
     * Picks the i-th editable node in semantics-tree order: on the withdraw screen 0 is the amount
     * and 1 the PIN, and on the PIN screen 0 is the current PIN, so reordering fields changes
     * which one a test rewrites.
     */
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]
    /**
     * Matches only the editable node inside a dialog, so the PIN field is found while the send
     * form's Username and Amount fields stay in the tree behind it.
     */
    private fun dialogField() = compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog()))

    @Test fun walletShowsBalancesKycAndRecentTransactions() {
        val fan = signIn("fan", balance = 250.0)
        val pal = member("pal", balance = 100.0, pin = "1111")
        // pal's send uses the PIN 1111 given to pal above; 250 + 40 = 290 is the balance awaited
        // next, while the 5 FC bonus shows as its own amount.
        synchronized(server.state) { fan.bonusBalance = 5.0; server.wallet.send(pal, "fan", 40.0, "", "1111") }
        open("wallet").use {
            waitForText("290.00 FC")
            waitForText("Transfer from pal")
            compose.onNodeWithText("5.00 FC").assertExists()
            // No KYC status is set in this test, and the wallet is expected to show it as
            // unverified.
            compose.onNodeWithText("KYC unverified").assertExists()
        }
    }

    @Test fun addFundsNeedsAnAmountAndAProofThenSubmits() {
        signIn("fan")
        // The proof file holds 512 bytes, the size asserted later as proofSize.
        val proof = File.createTempFile("receipt", ".jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) }
        open("addfunds").use { scenario ->
            waitForText("Pay into the account below")
            // The first submit has no amount and the second no proof, so both validation messages
            // must appear, in that order, before the real submit.
            compose.onNodeWithText("Submit Purchase").performClick()
            waitForText("Enter an amount")
            compose.onNodeWithText("0.00").performTextInput("50")
            compose.onNodeWithText("Submit Purchase").performClick()
            waitForText("Attach a payment proof")
            compose.onNodeWithText("Upload payment proof").performClick()
            compose.waitForIdle()
            // Robolectric runs no picker, so the test takes the intent the screen started for a
            // result and answers it with RESULT_OK and the proof file's URI.
            scenario.onActivity { a ->
                shadowOf(a).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(proof))) }
            }
            waitForText("✓ proof_")
            compose.onNodeWithText("Submit Purchase").performClick()
            // Submission is asynchronous, so the test polls the server's deposit list for up to 30
            // seconds instead of waiting for screen text.
            compose.waitUntil(30_000) { synchronized(server.state) { server.wallet.deposits.isNotEmpty() } }
        }
        val d = server.wallet.deposits.single()
        // The single deposit records the typed 50 and the file's 512 bytes, and starts as pending.
        assertEquals(listOf(50.0, 512.0), listOf(d.amountCurrency, d.proofSize.toDouble()))
        assertEquals("pending", d.status)
    }

    @Test fun withdrawIsGatedUntilKycIsVerified() {
        signIn("fan", balance = 500.0)
        open("withdraw").use {
            // With no KYC approval seeded, the withdraw form is replaced by this gate, whose
            // button leads to the KYC screen.
            waitForText("Identity verification required to withdraw")
            compose.onNodeWithText("Verify now").performClick()
            waitForText("KYC Verification")
        }
    }

    @Test fun withdrawToASavedAccountChecksBalanceAndPin() {
        val fan = signIn("fan", balance = 500.0)
        synchronized(server.state) {
            // Approved KYC, a PIN and one saved account are all seeded so the form can reach a
            // successful withdrawal.
            fan.kycStatus = "approved"
            server.wallet.pin(fan).pin = "1234"
            server.wallet.accounts += WithdrawalAccount(1, fan.id, 1, "My bank",
                mapOf("bank_name" to "Harbour City Bank", "account_number" to "0011223344", "account_name" to "Fan"), true)
        }
        open("withdraw").use {
            waitForText("My bank ★")
            compose.onNodeWithText("My bank ★").performClick()
            compose.onNodeWithText("e.g. 230.00").performTextInput("600")
            compose.onNodeWithText("Enter 4-digit PIN").performTextInput("9999")
            compose.onNodeWithText("Request Withdrawal").performClick()
            // 600 against a 500 balance is rejected before the PIN is checked.
            waitForText("Amount exceeds your balance")
            field(0).performTextReplacement("120")
            compose.onNodeWithText("Request Withdrawal").performClick()
            // After one wrong PIN, 9999, the screen reports 4 tries left.
            waitForText("Incorrect PIN. 4 tries left.")
            field(1).performTextReplacement("1234")
            compose.onNodeWithText("Request Withdrawal").performClick()
            waitForText("Withdrawal requested")
        }
        // 500 - 120 = 380, and the withdrawal carries the saved account's details.
        assertEquals(380.0, fan.balance, 0.0)
        assertEquals("0011223344", server.wallet.withdrawals.single().details["account_number"])
    }

    @Test fun historyGroupsABetAndFiltersByTab() {
        val fan = signIn("fan", balance = 100.0)
        val pal = member("pal", balance = 50.0, pin = "1111")
        synchronized(server.state) {
            // A winning bet of 20 at odds 2.0 pays 40, and history is expected to show it as
            // +20.00 FC; that row is clicked to open its detail.
            server.state.bets += Bet(7, fan.id, "Northbridge United", "Harbour City FC", 20.0, 2.0, "settled", "win", 40.0)
            server.wallet.send(pal, "fan", 15.0, "", "1111")
        }
        open("history").use {
            waitForText("Won · ")
            compose.onNodeWithText("+20.00 FC").performClick()
            waitForText("Won: Northbridge United vs Harbour City FC")
            // Each tab must hide the other kind: Transfers drops the bet row, and Bets drops the
            // transfer row.
            compose.onNodeWithText("Transfers").performClick()
            waitForText("Transfer from pal")
            assertTrue(compose.onAllNodesWithText("Won · ", substring = true).fetchSemanticsNodes().isEmpty())
            compose.onNodeWithText("Bets").performClick()
            waitForText("Won · ")
            assertTrue(compose.onAllNodesWithText("Transfer from pal").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test fun cancelAHeldTransferRefundsIt() {
        val fan = signIn("fan", balance = 20_000.0)
        member("pal")
        // A 12,000 send from a 20,000 balance is expected to be held for review rather than
        // completed.
        synchronized(server.state) { server.wallet.pin(fan).pin = "1234"; server.wallet.send(fan, "pal", 12_000.0, "big one", "1234") }
        open("transfers/pending").use {
            waitForText("AWAITING REVIEW")
            waitForText("12,000.00 FC → pal")
            compose.onNodeWithText("Cancel").performClick()
            waitForText("CANCELLED")
        }
        // The balance is back to the full 20,000, so cancelling refunded the held 12,000.
        assertEquals(20_000.0, fan.balance, 0.0)
    }

    @Test fun setThenChangeThePin() {
        val fan = signIn("fan")
        // With no PIN set yet, the screen asks only for a new PIN and its confirmation.
        open("setpin").use {
            waitForText("New 4-digit PIN")
            compose.onNodeWithText("New 4-digit PIN").performTextInput("2580")
            compose.onNodeWithText("Confirm PIN").performTextInput("2580")
            compose.onNodeWithText("Save PIN").performClick()
            compose.waitUntil(30_000) { synchronized(server.state) { server.wallet.pin(fan).pin == "2580" } }
        }
        open("setpin").use {
            // Now that 2580 is stored, the screen also asks for the current PIN; the wrong 0000 is
            // tried first, then field(0) is corrected.
            waitForText("Current PIN")
            compose.onNodeWithText("Current PIN").performTextInput("0000")
            compose.onNodeWithText("New 4-digit PIN").performTextInput("1357")
            compose.onNodeWithText("Confirm PIN").performTextInput("1357")
            compose.onNodeWithText("Save PIN").performClick()
            waitForText("Incorrect PIN. 4 tries left.")
            field(0).performTextReplacement("2580")
            compose.onNodeWithText("Save PIN").performClick()
            compose.waitUntil(30_000) { synchronized(server.state) { server.wallet.pin(fan).pin == "1357" } }
        }
    }

    @Test fun historyShowsACancelledBetAsRefundedWithItsDate() {
        val fan = signIn("fan", balance = 100.0)
        // A 25 FC bet is placed on the server, then cancelled through the challenge-actions
        // endpoint with fan's token.
        val bet = server.betting.place(fan, 101, "team_a_win", 25.0)
        call(token(fan), "native/challenge-actions.php", """{"action":"cancel_bet","bet_id":${bet.id}}""")
        open("history").use {
            // The cancelled bet appears as a Refunded row dated with the bet's own createdAt, and
            // its amount reads +0.00 FC.
            waitForText("Refunded · ${server.state.bets.single().createdAt}")
            compose.onNodeWithText("+0.00 FC").performClick()
            waitForText("Cancelled, refunded: Northbridge United vs Harbour City FC")
        }
    }

    @Test fun aForgottenPinIsResetWithTheMailedCode() {
        val fan = signIn("fan")
        synchronized(server.state) { server.wallet.pin(fan).pin = "1234" }
        open("setpin").use {
            waitForText("Forgot PIN?")
            compose.onNodeWithText("Forgot PIN?").performClick()
            // This must be the password fan was signed in with.
            compose.onNodeWithText("Account password").performTextInput("secret-pass1")
            compose.onNodeWithText("Continue securely").performClick()
            waitForText("Recovery code")
            // The code comes from the single pin_recovery mail the server recorded for fan's
            // address.
            compose.onNodeWithText("Recovery code").performTextInput(server.mailsTo(fan.email).single { it.kind == "pin_recovery" }.token)
            compose.onNodeWithText("New 4-digit PIN").performTextInput("8642")
            compose.onNodeWithText("Confirm new PIN").performTextInput("8642")
            compose.onNodeWithText("Reset PIN").performClick()
            waitForText("PIN reset successfully.")
        }
        assertEquals("8642", server.wallet.pin(fan).pin)
    }

    // A dialog holding a text field never settles under Robolectric on a screen wider than its default
    // 320dp (robolectric/robolectric#8460): the PIN dialog is run on that width.
    @Test @Config(qualifiers = "w320dp-h1600dp") fun sendMoneyThroughThePinDialogReachesTheRecipient() {
        val fan = signIn("fan", balance = 200.0)
        val pal = member("pal", balance = 10.0)
        synchronized(server.state) { server.wallet.pin(fan).pin = "4321" }
        open("send").use {
            waitForText("Amount (FC)")
            compose.onNodeWithText("Username").performTextInput("pal")
            compose.onNodeWithText("Amount (FC)").performTextInput("50")
            // Send opens a confirmation dialog, and its Confirm opens the PIN dialog; the wrong
            // 1111 is rejected before 4321 succeeds.
            click("Send")
            waitForText("Confirm transfer")
            click("Confirm")
            waitForText("Enter your PIN")
            dialogField().performTextInput("1111")
            click("Confirm")
            waitForText("Incorrect PIN")
            dialogField().performTextReplacement("4321")
            click("Confirm")
            waitForText("Transfer sent")
        }
        // pal goes from 10 to 60 after the 50 transfer; the balance is read under the lock.
        assertEquals(60.0, synchronized(server.state) { pal.balance }, 0.001)
    }

    @Test fun balanceChipOpensTheBalanceSheetAndAddFunds() {
        val fan = signIn("fan", balance = 250.0)
        synchronized(server.state) { fan.bonusBalance = 5.0 }
        // The app starts from its first screen here, so the header chip is the route into the
        // balance sheet.
        launch().use {
            waitForText("Welcome back")
            // The header's chip; the home balance card (BALANCE 250.00 FC) opens the wallet instead.
            compose.onNode(hasText("250.00 FC") and !hasText("BALANCE")).performClick()
            waitForText("Real balance")
            // The sheet shows the 5 FC bonus, and its Add funds button leads to the add-funds
            // screen.
            compose.onNodeWithText("5.00 FC").assertExists()
            click("Add funds")
            waitForText("Pay into the account below")
        }
    }
}
