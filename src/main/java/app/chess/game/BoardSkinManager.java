/*
 * Builds and holds the single catalogue of board skins. Each static factory fills a fresh
 * BoardSkin with a preview drawable, black and white piece artwork for the given art style, and
 * drawables for dark squares, light squares, their two active variants and the board background.
 * getInstance creates the manager on the first call, opens its preferences and appends the skins
 * in a fixed order. Later calls return that same manager unchanged.
 */
package app.chess.game;

import android.content.Context;

import app.chess.PieceColor;
import app.skins.SkinManager;
import elmelio.chess.R;

import java.util.ArrayList;
import java.util.List;

public final class BoardSkinManager extends SkinManager<BoardSkin> {

	/**
	 * Oak board: dark_oak and white_oak squares, each with its own darker and lighter active
	 * drawable, on the wood_board_ru background. previewId and artStyle are the only inputs, so
	 * one board can be paired with several piece sets.
	 */
	public static BoardSkin createDarkOakSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {

		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.dark_oak;
		boardSkin.darkSquareActiveDarker = R.drawable.dark_oak_active_darker;
		boardSkin.darkSquareActiveLighter = R.drawable.dark_oak_active_lighter;
		boardSkin.boardBackground = R.drawable.wood_board_ru;

		boardSkin.lightSquare = R.drawable.white_oak;
		boardSkin.lightSquareActiveDarker = R.drawable.white_oak_active_darker;
		boardSkin.lightSquareActiveLighter = R.drawable.white_oak_active_lighter;

		return boardSkin;
	}

	/**
	 * Same as the dark oak skin but with blue_oak dark squares. The lighter active state of both
	 * square colours uses the shared border_lighter_60_2 drawable instead of a material-specific
	 * one.
	 */
	public static BoardSkin createBlueOakSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {

		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.blue_oak;
		boardSkin.darkSquareActiveDarker = R.drawable.blue_oak_active_darker;
		boardSkin.darkSquareActiveLighter = R.drawable.border_lighter_60_2;

		boardSkin.lightSquare = R.drawable.white_oak;
		boardSkin.lightSquareActiveDarker = R.drawable.white_oak_active_darker;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60_2;

		boardSkin.boardBackground = R.drawable.wood_board_ru;
		return boardSkin;
	}

	/**
	 * Marble skins differ from the oak ones: only the dark squares carry marble drawables, while
	 * light squares use empty_60 with the shared border_darker_60 and border_lighter_60 drawables.
	 * The board background is marble_canvas.
	 */
	public static BoardSkin createBlackMarbleSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.black_marble;
		boardSkin.darkSquareActiveDarker = R.drawable.black_marble_active_darker;
		boardSkin.darkSquareActiveLighter = R.drawable.black_marble_active_lighter;
		boardSkin.lightSquare = R.drawable.empty_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;
		boardSkin.boardBackground = R.drawable.marble_canvas;

		return boardSkin;
	}

	/**
	 * Identical to the black marble skin except for the three blue_marble dark-square drawables.
	 */
	public static BoardSkin createBlueMarbleSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.blue_marble;
		boardSkin.darkSquareActiveDarker = R.drawable.blue_marble_active_darker;
		boardSkin.darkSquareActiveLighter = R.drawable.blue_marble_active_lighter;
		boardSkin.lightSquare = R.drawable.empty_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;
		boardSkin.boardBackground = R.drawable.marble_canvas;

		return boardSkin;
	}

	/**
	 * Identical to the black marble skin except for the three green_marble dark-square drawables.
	 */
	public static BoardSkin createGreenMarbleSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.green_marble;
		boardSkin.darkSquareActiveDarker = R.drawable.green_marble_active_darker;
		boardSkin.darkSquareActiveLighter = R.drawable.green_marble_active_lighter;
		boardSkin.lightSquare = R.drawable.empty_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;
		boardSkin.boardBackground = R.drawable.marble_canvas;

		return boardSkin;
	}

	/**
	 * Flat skins use border_darker_60 and border_lighter_60 as the active drawables on both square
	 * colours, so only the plain square fills and the bordered background differ between them.
	 */
	public static BoardSkin createBlueFlatSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.flat_blue_60;
		boardSkin.darkSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.darkSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.lightSquare = R.drawable.flat_white_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;
		boardSkin.boardBackground = R.drawable.flat_blue_border_60;

		return boardSkin;
	}

	/**
	 * Green counterpart of the blue flat skin: only the dark square and background drawables
	 * change.
	 */
	public static BoardSkin createGreenFlatSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.flat_green_60;
		boardSkin.darkSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.darkSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.lightSquare = R.drawable.flat_white_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.boardBackground = R.drawable.flat_green_border_60;

		return boardSkin;
	}

	/**
	 * Unlike the other flat skins, the light square here is flat_white_brown_60. getInstance also
	 * starts from this method to build the two altered brown skins at the end of the list.
	 */
	public static BoardSkin createBrownFlatSkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.flat_brown_60;
		boardSkin.darkSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.darkSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.lightSquare = R.drawable.flat_white_brown_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.boardBackground = R.drawable.flat_brown_border_60_2;

		return boardSkin;
	}

	/**
	 * The only factory that sets primaryColor. The other skins keep whatever default BoardSkin
	 * gives that field.
	 */
	public static BoardSkin createGraySkin(final int previewId, final PieceArtwork.ArtStyle artStyle) {
		BoardSkin boardSkin = new BoardSkin();
		boardSkin.previewId = previewId;
		boardSkin.blackPieces = PieceArtwork.forColor(artStyle, PieceColor.BLACK);
		boardSkin.whitePieces = PieceArtwork.forColor(artStyle, PieceColor.WHITE);

		boardSkin.darkSquare = R.drawable.flat_gray_60;
		boardSkin.darkSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.darkSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.lightSquare = R.drawable.flat_white_60;
		boardSkin.lightSquareActiveDarker = R.drawable.border_darker_60;
		boardSkin.lightSquareActiveLighter = R.drawable.border_lighter_60;

		boardSkin.boardBackground = R.drawable.flat_gray_border_60;

		// Opaque ARGB colour, with alpha byte ff.
		boardSkin.primaryColor = 0xfffdede5;

		return boardSkin;
	}

	/**
	 * Creates the manager lazily. The context is used only on the first call, to open the
	 * preferences; later calls return the cached instance and ignore the context.
	 */
	public static BoardSkinManager getInstance(Context context) {

		if (instance == null) {
			BoardSkinManager skinManager = new BoardSkinManager();
			skinManager.preferences = null;
			skinManager.skins = new ArrayList();

			final List list = skinManager.skins;

			// Mode 4 is Context.MODE_MULTI_PROCESS in the Android SharedPreferences API.
			skinManager.preferences = context.getSharedPreferences("Preferences", 4);

			// Skins are appended in a fixed order, giving 21 entries, indices 0 to 20. First come
			// three dark oak skins (Classic, Wooden, OldSchool). Then come Classic and OldSchool
			// pairs for blue oak, blue marble, black marble, green marble, blue flat, green flat,
			// brown flat and gray, and last the two altered brown skins. Wooden pieces appear only
			// with dark oak.
			list.add(createDarkOakSkin(
					R.drawable.skin_bwood_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createDarkOakSkin(
					R.drawable.skin_bwood_fwood,
					PieceArtwork.ArtStyle.Wooden));

			list.add(createDarkOakSkin(R.drawable.skin_bwood_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createBlueOakSkin(R.drawable.skin_bbwood_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createBlueOakSkin(
					R.drawable.skin_bbwood_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createBlueMarbleSkin(
					R.drawable.skin_bbmarble_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createBlueMarbleSkin(
					R.drawable.skin_bbmarble_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createBlackMarbleSkin(
					R.drawable.skin_bblmarble_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createBlackMarbleSkin(
					R.drawable.skin_bblmarble_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createGreenMarbleSkin(
					R.drawable.skin_bgmarble_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createGreenMarbleSkin(
					R.drawable.skin_bgmarble_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createBlueFlatSkin(
					R.drawable.skin_bblue_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createBlueFlatSkin(
					R.drawable.skin_bblue_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createGreenFlatSkin(
					R.drawable.skin_bgreen_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createGreenFlatSkin(
					R.drawable.skin_bgreen_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createBrownFlatSkin(R.drawable.skin_bbrown_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createBrownFlatSkin(R.drawable.skin_bbrown_fold,
					PieceArtwork.ArtStyle.OldSchool));

			list.add(createGraySkin(R.drawable.skin_bgray_fclassic,
					PieceArtwork.ArtStyle.Classic));

			list.add(createGraySkin(R.drawable.skin_bgray_fold,
					PieceArtwork.ArtStyle.OldSchool));

			// Entries 19 and 20 are brown flat skins changed after creation. They reuse the
			// preview drawables of entries 15 and 16 but swap in flat_brown_2_60 dark squares and
			// the brown_flat_board_2 background. They also take the gray skin's primaryColor and
			// set secondaryColor to 0. Their light squares and active drawables stay as
			// createBrownFlatSkin set them.
			BoardSkin boardSkin = createBrownFlatSkin(
					R.drawable.skin_bbrown_fclassic,
					PieceArtwork.ArtStyle.Classic);
			boardSkin.primaryColor = 0xfffdede5;
			boardSkin.darkSquare = R.drawable.flat_brown_2_60;
			boardSkin.secondaryColor = 0;
			boardSkin.boardBackground = R.drawable.brown_flat_board_2;

			list.add(boardSkin);

			// Same changes for the OldSchool piece set.
			boardSkin = createBrownFlatSkin(R.drawable.skin_bbrown_fold,
					PieceArtwork.ArtStyle.OldSchool);
			boardSkin.primaryColor = 0xfffdede5;
			boardSkin.darkSquare = R.drawable.flat_brown_2_60;
			boardSkin.secondaryColor = 0;
			boardSkin.boardBackground = R.drawable.brown_flat_board_2;

			list.add(boardSkin);
			// The static instance is assigned only after all 21 skins are in the list.
			instance = skinManager;
		}

		BoardSkinManager result = instance;
		return result;
	}
}
