/*
 * Models three kinds of form input (free text, email and choice from a list) as immutable data
 * classes under one sealed type, so a `when` over InputField can cover every kind. Each kind has a
 * nested builder that starts from the all-defaults instance. Each with call swaps in a copy with
 * one property changed and returns the builder, so calls chain. getField hands back the snapshot
 * held at that moment.
 */
package ui.field

sealed class InputField(
    placeholder: String?,
    label: String?,
    borderColor: Int?,
    focusedBorderColor: Int?
) {
    /**
     * The three shared properties are abstract here, and each subclass supplies them through its
     * constructor overrides.
     */
    abstract val borderColor: Int?
    abstract val focusedBorderColor: Int?
    abstract val label: String?

    data class Text(
        val text: String? = null,
        val minLength: Int = 0,
        val maxLength: Int = Int.MAX_VALUE,
        val placeholder: String? = null,
        override val label: String? = null,
        override val borderColor: Int? = null,
        override val focusedBorderColor: Int? = null
    ) : InputField(placeholder, label, borderColor, focusedBorderColor) {
        class TextFieldBuilder {
            /**
             * The field is replaced rather than changed in place, so a Text returned earlier by
             * getField keeps its values after later with calls.
             */
            private var field = Text()

            fun getField(): Text = field
            fun withLabel(label: String?) = apply { this.field = field.copy(label = label) }
            fun withMaxLength(maxLength: Int) = apply { this.field = field.copy(maxLength = maxLength) }
            fun withMinLength(minLength: Int) =
                apply { this.field = field.copy(minLength = minLength.coerceAtLeast(0)) }

            fun withPlaceholder(placeholder: String?) = apply { this.field = field.copy(placeholder = placeholder) }
            fun withText(text: String?) = apply { this.field = field.copy(text = text) }
        }
    }

    data class Email(
        val email: String? = null,
        val placeholder: String? = null,
        override val label: String? = null,
        override val borderColor: Int? = null,
        override val focusedBorderColor: Int? = null
    ) : InputField(placeholder, label, borderColor, focusedBorderColor) {
        class EmailFieldBuilder {
            private var field = Email()

            fun getField(): Email = field
            fun withEmail(email: String?) = apply { this.field = field.copy(email = email) }
            fun withLabel(label: String?) = apply { this.field = field.copy(label = label) }
            fun withPlaceholder(placeholder: String?) = apply { this.field = field.copy(placeholder = placeholder) }
        }
    }

    data class Select(
        val options: List<SelectOption> = emptyList(),
        val select: List<SelectOption> = emptyList(),
        val placeholder: String? = null,
        override val label: String? = null,
        override val borderColor: Int? = null,
        override val focusedBorderColor: Int? = null
    ) : InputField(placeholder, label, borderColor, focusedBorderColor) {
        class SelectFieldBuilder {
            private var field = Select()

            fun getField(): Select = field
            fun withLabel(label: String?) = apply { this.field = field.copy(label = label) }
            fun withOptions(options: List<SelectOption>) = apply { this.field = field.copy(options = options) }
            fun withPlaceholder(placeholder: String?) = apply { this.field = field.copy(placeholder = placeholder) }
            fun withSelect(select: List<SelectOption>) = apply { this.field = field.copy(select = select) }
        }
    }
}
