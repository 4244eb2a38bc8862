/*
 * Rebuilds an image cell rendering for one message. It replaces the rendering's state updater and
 * cell click handler with ones built from this instance's colors, style, file and callbacks.
 */
package app.conversation.cells

import imagecell.ImageCellRendering
import imagecell.ImageCellStyle
import links.UrlHandler
import messagelog.ConversationRendering
import zendesk.conversationkit.android.model.MessageContent

internal class ImageCellUpdater(
private val backgroundColor: Int?,
private val imageStyle: ImageCellStyle,
private val message: ConversationRendering.Message,
private val statusColor: Int?,
private val file: MessageContent.FileUpload,
private val onImageClick: (ConversationRendering.Message) -> Unit,
private val handler: UrlHandler
) : (ImageCellRendering) -> ImageCellRendering {

    /**
     * The incoming rendering acts as a template: its builder carries over whatever else it holds,
     * and only these two entries are overridden.
     */
    override fun invoke(imageCellRendering: ImageCellRendering): ImageCellRendering =
        imageCellRendering
            .toBuilder()
            .state(ImageStateUpdater(backgroundColor, imageStyle, message, statusColor, file))
            .onCellClicked(ImageClickAdapter(message, onImageClick, handler, file))
            .build()
}
