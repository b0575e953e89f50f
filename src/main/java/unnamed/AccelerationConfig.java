/*
 * A lite message with three fields: a delegate type number, delegate options and fallback options.
 * A shared default instance is created and registered when the class loads. The runtime reaches
 * the message's operations through dynamicMethod, which maps an operation number through a
 * dispatch table. That table yields a new instance, a builder, schema info, the default instance
 * or a lazily built parser. Builders always start from the default instance.
 */
package unnamed;

/** Configuration of the delegate to use. */
public final class AccelerationConfig extends LiteMessage
		implements MessageAccessor {

	/**
	 * Each constant carries a fixed number returned by getNumber; VALUE_MAP and the verifier let
	 * the message layer map stored numbers back to constants or reject unknown ones.
	 */
	public enum DelegateType implements NumberedEnum {
		DELEGATE_NONE(0),
		NNAPI(1),
		GPU(2),
		HEXAGON(3),
		EDGETPU(4),
		;

		public static final EnumValueMap VALUE_MAP = new DelegateTypeValueMap();

		@Override
		public final int getNumber() {
			return value;
		}

		public static EnumValueVerifier getVerifier() {
			return DelegateTypeVerifier.INSTANCE;
		}

		@Override
		public final String toString() {
			// Unlike the default enum toString, this includes the identity hash, the number and
			// the name.
			return "<" +
					getClass().getName() +
					'@' +
					Integer.toHexString(System.identityHashCode(this)) +
					" number=" + value +
					" name=" + name() +
					">";
		}

		public final int value;

		private DelegateType(int value) {
			this.value = value;
		}
	}

	private int delegateType_;
	private DelegateOptions delegateOptions_;
	private FallbackOptions fallbackOptions_;
	private int bitField0;

	private static final AccelerationConfig DEFAULT_INSTANCE;
	static {
		// Registering the instance with LiteMessage lets generic message code find the default by
		// class.
		AccelerationConfig defaultInstance = new AccelerationConfig();
		DEFAULT_INSTANCE = defaultInstance;
		LiteMessage.registerDefaultInstance(
				AccelerationConfig.class, defaultInstance);
	}

	public static AccelerationConfig getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Volatile so the double-checked locking in case 5 publishes a fully built parser to other
	 * threads.
	 */
	private static volatile MessageParser PARSER;

	@Override
	public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		// The method number is 1-based, so one is subtracted before indexing METHOD_INDEX; the
		// entry found there picks the case, and unmatched entries fall to the unsupported default.
		switch (AccelerationConfigDispatch.METHOD_INDEX[method - 1]) {
			case 1: return new AccelerationConfig();
			case 2: return new Builder(null);
			case 3:
				Object[] objects = new Object[] {
						"",
						"",
						DelegateType.getVerifier(),
						"",
						""
				};
				String info = "";
				return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
			case 4: return DEFAULT_INSTANCE;
			case 5:
				MessageParser parser = PARSER;
				if (parser == null) {
					// Re-reading PARSER under the class lock makes sure only one parser is ever
					// created, even when several threads see null at once.
					synchronized (AccelerationConfig.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER = parser =
									new LiteMessage.DefaultParser(DEFAULT_INSTANCE);
						}
					}
				}
				return parser;
			case 6:
				return (byte) 1;
			case 7:
				return null;
			default:
				OperationErrors.unsupported();
				return null;
		}
	}

	public static final class Builder extends
			LiteMessage.BaseBuilder implements
			MessageAccessor {
		public Builder() {
			super(DEFAULT_INSTANCE);
		}

		/**
		 * The dispatch argument is ignored; it exists so case 2 can build a Builder with new
		 * Builder(null).
		 */
		public Builder(AccelerationConfigDispatch dispatch) {
			this();
		}
	}

}
