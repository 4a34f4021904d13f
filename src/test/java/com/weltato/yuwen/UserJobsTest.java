/*
 * Drives each user job end to end: registration, sign-in over HTTP and through the login service,
 * password changes, profile set-up and edits, the school directory and the @AggregateUser
 * handling. Most tests first build a user with register, which hands one form to both add methods
 * so they share the id written into it, and then fill in the profile with confirm. Jobs that act
 * on the current user need signIn first, because it binds a request holding the token cookie to
 * the thread through RequestContextHolder, and that request stays bound until the test replaces
 * it. Directory rows go straight into their tables through JdbcTemplate.
 */
package com.weltato.yuwen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.weltato.yuwen.annotation.AggregateUser;
import com.weltato.yuwen.entity.UserInfoEntity;
import com.weltato.yuwen.form.LoginForm;
import com.weltato.yuwen.form.register.ForgetPasswordForm;
import com.weltato.yuwen.form.register.RegisterForm;
import com.weltato.yuwen.form.register.UpdatePasswordForm;
import com.weltato.yuwen.form.user.UserAddForm;
import com.weltato.yuwen.form.user.UserResetForm;
import com.weltato.yuwen.form.user.UserUpdateForm;
import com.weltato.yuwen.service.LoginBusinessService;
import com.weltato.yuwen.service.RegisterBusinessService;
import com.weltato.yuwen.service.SchoolBusinessService;
import com.weltato.yuwen.service.UserBusinessService;
import com.weltato.yuwen.service.UserInfoBusinessService;
import com.we.business.user.service.IFetchUser;
import com.we.core.common.exception.impl.TimeoutException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Each job of the service through the beans as the program joins them, on MariaDB; every test
 * makes its own rows under fresh names.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Import(UserJobsTest.Results.class)
class UserJobsTest {

	@Autowired
	private MockMvc mvc;
	/**
	 * Writes directory rows and reads columns the services don't expose, such as Pwd.
	 */
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private RegisterBusinessService registerBusinessService;
	@Autowired
	private UserBusinessService userBusinessService;
	@Autowired
	private UserInfoBusinessService userInfoBusinessService;
	@Autowired
	private LoginBusinessService loginBusinessService;
	@Autowired
	private SchoolBusinessService schoolBusinessService;
	/**
	 * The IFetchUser bean, through which profile reads the current user after signIn.
	 */
	@Autowired
	private IFetchUser fetchUser;
	@Autowired
	private Results results;

	@Test
	void signInOverHttp() throws Exception {
		String name = fresh();
		long userId = register(name, "pw1");
		// The school belongs to no real district; only its name matters, since the login response
		// reads it back.
		long schoolId = insert("j_school", "Name", fresh(), "DistrictId", 0);
		// Class id 0 gives the user a school but no class.
		confirm(userId, name, schoolId, 0);

		// The login answer carries the user, with the school name joined in, and a token, which is
		// read from the raw body for the calls that follow.
		String body = mvc.perform(get("/sso/login").param("loginName", name).param("password", "pw1"))
				.andExpect(jsonPath("$.user.id").value(userId))
				.andExpect(jsonPath("$.user.schoolName").value(schoolBusinessService.get(schoolId).getName()))
				.andReturn().getResponse().getContentAsString();
		// Sent back as a cookie named token, which only works while the sso.cookie-key setting is
		// token, since TokenUtil looks the cookie up by that key.
		Cookie token = new Cookie("token", JsonPath.read(body, "$.token"));
		mvc.perform(get("/sso/user").cookie(token))
				.andExpect(jsonPath("$.userId").value(userId))
				.andExpect(jsonPath("$.loginName").value(name));
		// Logout removes the token from the login service, so the next lookup with the same cookie
		// finds no user.
		mvc.perform(get("/sso/logout").cookie(token));

		// MemoryLoginService gives 0 for a logged-out token, and the user lookup then fails with
		// this message.
		assertError("用户不存在！", () -> mvc.perform(get("/sso/user").cookie(token)));
		// A wrong password for a name that exists is refused with this message.
		assertError("账号或密码错误", () -> mvc.perform(get("/sso/login").param("loginName", name).param("password", "pw2")));
	}

	@Test
	void registration() {
		RegisterForm form = registerForm(fresh(), "pw1");
		// add writes the new register's id into form.userId, which the lookup below compares
		// against.
		registerBusinessService.add(form);
		// Adding the same phone number again is refused, even with another password.
		assertError("该用户名已被注册", () -> registerBusinessService.add(registerForm(form.getPhoneNum(), "pw2")));

		// Only the register record exists here, since userBusinessService.add was not called, yet
		// the lookup by login name still returns its id and name.
		Map<String, Object> user = userInfoBusinessService.getByLoginName(form.getPhoneNum());
		// The id comes back as some Number type, so it is compared as a long.
		assertEquals(form.getUserId(), ((Number) user.get("id")).longValue());
		assertEquals(form.getPhoneNum(), user.get("name"));
	}

	@Test
	void passwords() {
		String name = fresh();
		long userId = register(name, "pw1");
		String otherName = fresh();
		long other = register(otherName, "pw1");
		String sql = "SELECT Pwd FROM j_register WHERE Id = ?";
		// Same password, different stored text: each BCrypt hash carries its own salt.
		assertNotEquals(jdbc.queryForObject(sql, String.class, userId), jdbc.queryForObject(sql, String.class, other));
		// a password stored before the hash, as AES text
		jdbc.update("UPDATE j_register SET Pwd = 'obIckzcmZTbmKf3hbAk96g==' WHERE Id = ?", other);
		// The value set above does not start with $2, which is what sends PWDEncrypt.matches down
		// its AES branch instead of BCrypt; isAllowLogin throws on a mismatch, so a return is the
		// check.
		registerBusinessService.isAllowLogin(otherName, "pw1");
		ForgetPasswordForm forget = new ForgetPasswordForm();
		forget.setPhoneNum(name);
		forget.setPassword("pw2");
		// Called before any signIn: the account is named only by phoneNum.
		registerBusinessService.forgetPassword(forget);
		registerBusinessService.isAllowLogin(name, "pw2");
		// The old password stops working once a new one is set.
		assertError("账号或密码错误", () -> registerBusinessService.isAllowLogin(name, "pw1"));

		// updatePassword names no user, so it acts on the signed-in one and needs the cookie
		// request bound first.
		signIn(name, "pw2");
		// The old password given must match the stored one, and pw1 was replaced by pw2 above.
		assertError("密码错误,请重新输入密码", () -> registerBusinessService.updatePassword(updateForm("pw1", "pw3")));
		registerBusinessService.updatePassword(updateForm("pw2", "pw3"));
		registerBusinessService.isAllowLogin(name, "pw3");

		UserResetForm reset = new UserResetForm();
		reset.setUserIds(Collections.singletonList(userId));
		// reSet takes a list of ids, here one, and sets each password back to 000000, as the next
		// line checks.
		registerBusinessService.reSet(reset);
		registerBusinessService.isAllowLogin(name, "000000");
		// Moved away from 000000 so that the single-id reSetPwd is seen to act.
		registerBusinessService.updatePassword(updateForm("000000", "pw4"));
		registerBusinessService.reSetPwd(userId);
		registerBusinessService.isAllowLogin(name, "000000");
	}

	@Test
	void profile() {
		String name = fresh();
		long userId = register(name, "pw1");
		// The school and class names carry the fresh name, so the joined names read back below
		// come from this test's rows.
		long schoolId = insert("j_school", "Name", "school" + name, "DistrictId", 0);
		long classId = insert("j_class", "Name", "class" + name, "SchoolId", schoolId);
		// Before confirm the user has no profile: isSet is false and findUserInfo gives an empty
		// image string rather than null.
		assertFalse(userInfoBusinessService.isSet(userId));
		assertEquals("", userInfoBusinessService.findUserInfo(userId).getUserImage());
		confirm(userId, name, schoolId, classId);
		assertTrue(userInfoBusinessService.isSet(userId));

		signIn(name, "pw1");
		// detail reads the signed-in user, so signIn had to come first; it joins school, class and
		// login data into one map.
		Map<String, Object> info = userInfoBusinessService.detail();
		assertEquals(userId, info.get("userId"));
		assertEquals("true" + name, info.get("trueName"));
		assertEquals("school" + name, info.get("schoolName"));
		assertEquals(name, info.get("phoneNumber"));
		// classIds is text, so the single class id is compared as its decimal string.
		assertEquals(String.valueOf(classId), info.get("classIds"));
		assertEquals("class" + name, info.get("classNames"));
		// The stored a.png comes back as a full URL, so only its tail is checked.
		assertTrue(info.get("userImage").toString().endsWith("/a.png"));

		UserInfoEntity infos = userInfoBusinessService.getInfos(Collections.singletonList(userId)).get(0);
		assertEquals("school" + name, infos.getSchoolName());
		assertTrue(infos.isMale());
		// getCurrentUser gives the signed-in user's profile as a UserInfoEntity, which the cast
		// relies on.
		assertEquals("true" + name, ((UserInfoEntity) fetchUser.getCurrentUser()).getTrueName());
		UserInfoEntity found = userInfoBusinessService.findUserInfo(userId);
		assertEquals(name, found.getPhoneNumber());
		assertEquals(info.get("userImage"), found.getUserImage());

		UserUpdateForm update = new UserUpdateForm();
		update.setUserId(userId);
		update.setTrueName("new" + name);
		update.setSchoolId(schoolId);
		userBusinessService.update(update);
		assertEquals("new" + name, userInfoBusinessService.getUserInfo(userId).getTrueName());
		// confirm set male to true, while the update form never set it, and the user now reads as
		// not male, so update writes the form's unset value too.
		assertFalse(userInfoBusinessService.getUserInfo(userId).isMale());
	}

	@Test
	void currentUserChanges() {
		String name = fresh();
		long userId = register(name, "pw1");
		// Neither school nor class: both ids are 0.
		confirm(userId, name, 0, 0);
		String newNum = fresh();
		// changePhoneNum takes the id directly, with no sign-in, and getInfo then reports the new
		// number.
		userBusinessService.changePhoneNum(userId, newNum);
		assertEquals(newNum, userInfoBusinessService.getInfo(userId).get("phoneNumber"));
		// Binding a number already in use is refused, even when the same user holds it.
		assertError("此手机号已被绑定", () -> userBusinessService.changePhoneNum(userId, newNum));

		// The old name still signs in after the phone number changed.
		signIn(name, "pw1");
		UserUpdateForm form = new UserUpdateForm();
		form.setUserImage("b.png");
		form.setMale(false);
		// Both calls act on the signed-in user and each takes only its own field from the shared
		// form.
		userBusinessService.updateImage(form);
		userBusinessService.updateMale(form);
		Map<String, Object> user = userInfoBusinessService.getByLoginName(name);
		assertTrue(user.get("userImage").toString().endsWith("/b.png"));
		assertEquals(false, user.get("male"));

		// A request without a token cookie replaces the signed-in one, so no current user is found
		// and updateImage throws TimeoutException.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
		assertThrows(TimeoutException.class, () -> userBusinessService.updateImage(form));
	}

	@Test
	void directory() {
		String name = fresh();
		// Builds a chain of province, city, district, school and class, each row pointing at the
		// one before, so each list below is asked for by its parent's id.
		long provinceId = insert("j_province", "Name", "p" + name);
		long cityId = insert("j_city", "Name", "c" + name, "ProvinceId", provinceId);
		long districtId = insert("j_district", "Name", "d" + name, "CityId", cityId);
		long schoolId = insert("j_school", "Name", "s" + name, "DistrictId", districtId);
		long classId = insert("j_class", "Name", "k" + name, "SchoolId", schoolId);

		// The province list has no parent filter and holds other tests' rows too, so it is
		// searched for this test's own.
		assertTrue(schoolBusinessService.provinceList().stream().anyMatch(p -> ("p" + name).equals(p.get("name"))));
		// Each child list holds only this test's row, since its parent is new, so get(0) is that
		// row.
		assertEquals("c" + name, schoolBusinessService.cityList(provinceId).get(0).get("name"));
		assertEquals(districtId, ((Number) schoolBusinessService.districtList(cityId).get(0).get("id")).longValue());
		assertEquals(schoolId, schoolBusinessService.list(districtId).get(0).getId());
		assertEquals(classId, schoolBusinessService.classListBySchoolId(schoolId).get(0).getId());
		assertEquals("s" + name, schoolBusinessService.get(schoolId).getName());
		assertEquals("s" + name, schoolBusinessService.listByIds(Collections.singletonList(schoolId)).get(0).getName());
	}

	@Test
	@SuppressWarnings("unchecked")
	void aggregateUser() {
		String name = fresh();
		long userId = register(name, "pw1");
		long schoolId = insert("j_school", "Name", "school" + name, "DistrictId", 0);
		confirm(userId, name, schoolId, 0);
		// Id -1 matches no user, to show what the aggregation adds for a missing one.
		long missing = -1;

		// Items go in and maps come out: the @AggregateUser handling turns each result into a map
		// and adds the fields of the user found by its userId.
		List<Map<String, Object>> list = (List<Map<String, Object>>) results.list(userId, missing);
		assertEquals("true" + name, list.get(0).get("trueName"));
		assertEquals("school" + name, list.get(0).get("schoolName"));
		assertEquals(true, list.get(0).get("male"));
		assertEquals("", list.get(0).get("userImage"));
		// For the missing user the keys are present with null values, and male is false rather
		// than null.
		assertTrue(list.get(1).containsKey("trueName"));
		assertEquals(null, list.get(1).get("trueName"));
		assertEquals(false, list.get(1).get("male"));

		Map<String, Object> one = (Map<String, Object>) results.one(userId);
		assertEquals("school" + name, one.get("schoolName"));
		// For a missing user one() adds no trueName key at all, unlike list(), which adds it with
		// null.
		assertFalse(((Map<String, Object>) results.one(missing)).containsKey("trueName"));
	}

	/** A caller of the annotation, as the program's own would be. */
	public static class Results {

		/**
		 * Wraps each id in an Item in the order given, so list.get(1) above is the missing id.
		 */
		@AggregateUser
		public List<?> list(long... userIds) {
			return Arrays.stream(userIds).mapToObj(Item::new).collect(Collectors.toList());
		}

		@AggregateUser
		public Object one(long userId) {
			return new Item(userId);
		}
	}

	@Data
	@AllArgsConstructor
	public static class Item {
		/**
		 * The property by which the results above are matched to users.
		 */
		private long userId;
	}

	private static String fresh() {
		// nanoTime digits make names unlikely to clash between tests or runs, since no test
		// removes its rows; they also serve as phone numbers.
		return String.valueOf(System.nanoTime());
	}

	private static RegisterForm registerForm(String name, String password) {
		RegisterForm form = new RegisterForm();
		form.setPhoneNum(name);
		form.setPassword(password);
		return form;
	}

	/**
	 * One form goes to both services: registerBusinessService.add fills in userId, and
	 * userBusinessService.add then receives that id.
	 */
	private long register(String name, String password) {
		RegisterForm form = registerForm(name, password);
		registerBusinessService.add(form);
		userBusinessService.add(form);
		return form.getUserId();
	}

	/**
	 * The profile follows from the name: trueName is true plus the name, male is true, the image
	 * is a.png, with the given school and class, where 0 means none.
	 */
	private void confirm(long userId, String name, long schoolId, long classId) {
		UserAddForm form = new UserAddForm();
		form.setUserId(userId);
		form.setTrueName("true" + name);
		form.setMale(true);
		form.setSchoolId(schoolId);
		form.setClassId(classId);
		form.setUserImage("a.png");
		userBusinessService.confirm(form);
	}

	/** Signs in through the login service and puts the token cookie on the current request. */
	private void signIn(String name, String password) {
		LoginForm form = new LoginForm();
		form.setLoginName(name);
		form.setPassword(password);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// login returns a map whose token entry becomes the cookie, the same kind of token that
		// /sso/login gives in its JSON.
		request.setCookies(new Cookie("token", (String) loginBusinessService.login(form).get("token")));
		// Binds the request to this thread until it is replaced, so later calls in the same test
		// see this user.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	private static UpdatePasswordForm updateForm(String oldPassword, String password) {
		UpdatePasswordForm form = new UpdatePasswordForm();
		form.setOldPassword(oldPassword);
		form.setPassword(password);
		return form;
	}

	/**
	 * Takes pairs of column name and value, so an odd count fails with an index error, and returns
	 * the generated Id; for example insert("j_class", "Name", "k1", "SchoolId", 7) sets two
	 * columns and returns the new row's Id.
	 */
	private long insert(String table, Object... columnsAndValues) {
		Map<String, Object> row = new HashMap<>();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
		}
		// usingGeneratedKeyColumns leaves Id out of the insert and returns the key that the
		// database assigns.
		return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("Id")
				.executeAndReturnKey(row).longValue();
	}

	/** The error's message, or that of the error it wraps (as MockMvc hands them on). */
	private static void assertError(String message, Executable job) {
		// Any Exception counts; only the message is checked.
		Throwable error = assertThrows(Exception.class, job);
		assertEquals(message, error.getCause() != null ? error.getCause().getMessage() : error.getMessage());
	}
}
