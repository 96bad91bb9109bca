/*
 * A modal dialog collects a subject, category, priority and message for a new support ticket and
 * passes them to onSubmit. The caller owns the creating flag, the general createError and the
 * per-field errors keyed "subject" and "message". The dialog itself keeps the draft text and
 * picker selections in remembered state. Category and priority use one shared dropdown that takes
 * a list of labels and reports the tapped index, which is turned back into an enum value. While
 * creating is true, both buttons are disabled and Submit shows a spinner.
 */
package com.solrador.feature.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.TicketCategory
import com.solrador.domain.model.TicketPriority

/** Open a new support ticket. Subject <=200. */
@Composable
fun NewTicketDialog(
    creating: Boolean,
    createError: String?,
    fieldErrors: Map<String, String>,
    onDismiss: () -> Unit,
    onSubmit: (subject: String, category: TicketCategory, priority: TicketPriority, message: String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    var subject by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var category by remember { mutableStateOf(TicketCategory.GENERAL) }
    var priority by remember { mutableStateOf(TicketPriority.NORMAL) }
    // Submit stays disabled while the subject or message is empty or only whitespace, and for as
    // long as the caller reports a creation in progress.
    val canSubmit = subject.isNotBlank() && message.isNotBlank() && !creating

    // onDismissRequest is not gated on creating, so a back press or a tap outside still calls
    // onDismiss even while the Cancel button is disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { NewTicketDialogTitle() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // An edit that would go past 200 characters is rejected whole rather than cut. For
                // example, a paste that would make the subject 205 characters long leaves the
                // previous text unchanged.
                OutlinedTextField(value = subject,
                    onValueChange = { if (it.length <= 200) subject = it },
                    isError = fieldErrors.containsKey("subject"),
                    singleLine = true,
                    label = { NewTicketDialogLabel("Subject") },
                    supportingText = fieldErrors["subject"]?.let {
                        { NewTicketDialogFieldError(it) }
                    },
                    modifier = Modifier.fillMaxWidth())
                // The callback index maps back through entries. This works because the label list
                // is built from the same entries in the same order, so index i always stands for
                // entries[i].
                EnumDropdown("Category", category.label,
                    TicketCategory.entries.map { it.label }) { category = TicketCategory.entries[it] }
                EnumDropdown("Priority", priority.label,
                    TicketPriority.entries.map { it.label }) { priority = TicketPriority.entries[it] }
                // The message has no length cap here. Its error highlight and text come only from
                // the caller's fieldErrors map.
                OutlinedTextField(value = message,
                    onValueChange = { message = it },
                    isError = fieldErrors.containsKey("message"),
                    minLines = 3,
                    label = { NewTicketDialogLabel("Message") },
                    supportingText = fieldErrors["message"]?.let {
                        { NewTicketDialogFieldError(it) }
                    },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp))
                // A general creation failure appears under the fields, separate from the per-field
                // messages.
                if (createError != null) {
                    Text(createError, color = cs.error,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(subject, category, priority, message) },
                enabled = canSubmit) {
                // canSubmit is passed in so the label is drawn muted whenever the button is
                // disabled by blank input.
                NewTicketDialogSubmitContent(creating, cs, canSubmit)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !creating) {
                NewTicketDialogCancelContent(cs)
            }
        },
    )
}

/** Lightweight string-valued dropdown used by the category + priority pickers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EnumDropdown(
    label: String,
    selectedLabel: String,
    options: List<String>,
    onSelectIndex: (Int) -> Unit,
) {
    // Each dropdown instance keeps its own open state, so the two pickers open and close
    // independently.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // The field is read-only and ignores typing. Its text changes only when the caller passes
        // a new selectedLabel. With the PrimaryNotEditable anchor, tapping the field toggles the
        // menu.
        OutlinedTextField(value = selectedLabel,
            onValueChange = {},
            readOnly = true,
            label = { EnumDropdownLabel(label) },
            trailingIcon = { EnumDropdownTrailingIcon(expanded) },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth())
        // Dismissing the menu closes it without reporting a selection.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // A selection is reported first and then the menu closes.
            EnumDropdownItems(options, { i ->
                onSelectIndex(i); expanded = false
            })
        }
    }
    Spacer(Modifier.size(0.dp))
}

@Composable
private fun NewTicketDialogTitle() {
    Text("New ticket", fontWeight = FontWeight.Bold)
}

@Composable
private fun NewTicketDialogLabel(text: String) {
    Text(text)
}

@Composable
private fun NewTicketDialogFieldError(text: String) {
    Text(text, color = MaterialTheme.colorScheme.error)
}

/** A small spinner while the ticket is being created, else "Submit" (muted until it can be sent). */
@Composable
private fun NewTicketDialogSubmitContent(creating: Boolean, cs: ColorScheme, canSubmit: Boolean) {
    if (creating) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = cs.primary, strokeWidth = 2.dp)
    } else {
        // onSurfaceVariant marks Submit as not yet sendable. primary shows it is enabled.
        Text("Submit", color = if (canSubmit) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun NewTicketDialogCancelContent(cs: ColorScheme) {
    Text("Cancel", color = cs.onSurfaceVariant)
}

@Composable
private fun EnumDropdownLabel(label: String) {
    Text(label)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EnumDropdownTrailingIcon(expanded: Boolean) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
}

/** One menu item per option; reports the tapped option's index. */
@Composable
private fun EnumDropdownItems(options: List<String>, onSelect: (Int) -> Unit) {
    // Indices follow the order of the options list, which the caller relies on to find the
    // matching enum entry.
    options.forEachIndexed { i, option ->
        DropdownMenuItem(text = { Text(option) }, onClick = { onSelect(i) })
    }
}
